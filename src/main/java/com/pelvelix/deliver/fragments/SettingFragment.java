/*
 * Runs a settings screen for a delivery user, showing the work status and mobile number from
 * UserHolder's login result and the stored push preference. One shared check listener turns a
 * switch change into a work-status request or a push enable/disable call. Replies come back
 * through onHttpSuccess and onHttpFail, keyed by request code. The work row does not flip its
 * switch directly: it shows a yes/no dialog, and when that dialog's code arrives in onHttpSuccess
 * the switch is toggled, which fires the listener. Logout follows the same dialog-then-request
 * path and ends by opening the login screen.
 */
package com.pelvelix.deliver.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvelix.baselib.activity.BaseFragmentActivity;
import com.pelvelix.baselib.dialogs.Dialogs;
import com.pelvelix.baselib.fragment.BaseFragment;
import com.pelvelix.baselib.umeng.UmengUtils;
import com.pelvelix.baselib.utils.SPHelper;
import com.pelvelix.business.UserBiz;
import com.pelvelix.deliver.R;
import com.pelvelix.deliver.activities.LoginActivity;
import com.pelvelix.deliver.activities.settings.MyMsgActivity;
import com.pelvelix.deliver.activities.settings.ResetPwdActivity;
import com.pelvelix.deliver.base.MainActivityHolder;
import com.pelvelix.deliver.base.UserHolder;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.CLog;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

public class SettingFragment extends BaseFragment {


    /**
     * Created lazily by getCheckChangedListener and reused for both switches, so detaching and
     * reattaching it in onHttpFail puts back the same instance.
     */
    private CompoundButton.OnCheckedChangeListener mCheckListener;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, v);
        // Only the exact value "0" means off duty; a null, empty or any other value, such as "1"
        // or "2", shows the switch checked.
        String workType = UserHolder.loginResult.getUserInfo().getWorkType();
        if (!TextUtils.isEmpty(workType) && workType.equals("0")) {
            mWorkingSwitch.setChecked(false);
            mTvWorkingStatus.setText("已下班");
        } else {
            mWorkingSwitch.setChecked(true);
            mTvWorkingStatus.setText("已上班");
        }
        mTvTitle.setText("设置");
        // Attached after the setChecked above, so showing the stored state does not send a
        // work-status request.
        mWorkingSwitch.setOnCheckedChangeListener(getCheckChangedListener());
        String mobile = UserHolder.loginResult.getUserInfo().getMobile();
        // A null or whitespace-only mobile shows the dash placeholder instead.
        if (mobile == null || TextUtils.isEmpty(mobile.trim())) {
            mTvMobile.setText("----");
        } else {
            mTvMobile.setText(mobile);
        }
        // A missing or empty stored value leaves the switch in its layout state. "0" unchecks it
        // and any other value checks it. Its listener is attached after, so this sends nothing.
        String pushSwitch = SPHelper.getData(getActivity(), Constants.PUSH_SWITCH);
        if (!TextUtils.isEmpty(pushSwitch)) {
            if (pushSwitch.equals("0")) {
                mMsgSwitch.setChecked(false);
            } else {
                mMsgSwitch.setChecked(true);
            }
        }
        mMsgSwitch.setOnCheckedChangeListener(getCheckChangedListener());
        return v;
    }

    /**
     * The listener branches on the view id, so one instance serves both switches; a view with any
     * other id does nothing.
     */
    private CompoundButton.OnCheckedChangeListener getCheckChangedListener() {
        if (mCheckListener == null) {
            mCheckListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int id = buttonView.getId();
                    switch (id) {
                        case R.id.switch_working:
                            showLoading("拼命处理中...");
                            UserBiz biz = new UserBiz();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("userId", UserHolder.loginResult.getUserInfo().getUserId());
                            params.put("token", UserHolder.loginResult.getTokenStr());
                            // The new state is sent: checked gives "1" and unchecked gives "0",
                            // the same codes onCreateView reads back.
                            if (buttonView.isChecked()) {
                                params.put("workType", "1");
                            } else {
                                params.put("workType", "0");
                            }
                            // The fragment is the callback, and REQUEST_WORKING_SWITCH routes the
                            // reply to the matching cases in onHttpSuccess and onHttpFail.
                            biz.workingSwitch(Constants.REQUEST_WORKING_SWITCH, params, SettingFragment.this);
                            break;
                        case R.id.switch_msg:
                            if (mMsgSwitch.isChecked()) {
                                CLog.i("enablePushWithCallBack");
                                // The preference is saved before the push call finishes, so the
                                // stored value follows the switch even though the call's reply is
                                // only logged in onHttpSuccess.
                                SPHelper.saveData(getActivity(), Constants.PUSH_SWITCH, "1");
                                showLoading("正在处理...", true);
                                UmengUtils.enablePushWithCallBack(getActivity(), SettingFragment.this);
                            } else {
                                CLog.i("disablePushWithCallBack");
                                showLoading("正在处理...", true);
                                SPHelper.saveData(getActivity(), Constants.PUSH_SWITCH, "0");
                                UmengUtils.disablePushWithCallBack(getActivity(), SettingFragment.this);
                            }
                            break;
                    }
                }
            };
        }
        return mCheckListener;
    }

    @OnClick(R.id.ll_work_setting)
    public void onWorkingClick() {
        Dialogs.yesOrNo(getActivity(), "是否切换上班状态？", Constants.REQUEST_WORKING_SWITCH_DIALOG, null, this, false).show();
    }

    /**
     * 消息推送设置点击处理
     */
    @OnClick(R.id.ll_msg_push)
    public void onMsgSettingClick() {
        // Toggling the switch fires the shared listener, so a row tap does the same save and push
        // call as tapping the switch itself.
        mMsgSwitch.setChecked(!mMsgSwitch.isChecked());
    }


    /**
     * 密码重置点击处理
     */
    @OnClick(R.id.ll_pwd_reset)
    public void onPwdResetClick() {
        Intent intent = new Intent(getActivity(), ResetPwdActivity.class);
        startActivity(intent);
    }

    /**
     * 更新
     */
    @OnClick(R.id.ll_update)
    public void update() {
        // Needs the host to be a BaseFragmentActivity, otherwise the cast throws
        // ClassCastException.
        showLoading("正在检查更新...");
        ((BaseFragmentActivity) getActivity()).checkUpdate(true);
    }

    /**
     * 进入我的信息页面
     */
    @OnClick(R.id.ll_my_info)
    public void onMyInfoClick() {
        Intent intent = new Intent(getActivity(), MyMsgActivity.class);
        startActivity(intent);
    }


    /**
     * 注销处理
     */
    @OnClick(R.id.ll_logout)
    public void logout() {
        Dialogs.yesOrNo(getActivity(), "确定退出当前账号吗？", Constants.REQUEST_WORKING_LOGOUT_DIALOG, null, this, false).show();
    }


    @Override
    public void onHttpSuccess(Result result) {
        int requestCode = result.getRequestCode();
        switch (requestCode) {
            case Constants.REQUEST_USER_LOGOUT:
                toast("退出成功！");
                // Blanks the stored user name and password before opening the login screen, then
                // finishes the main activity through its static holder.
                SPHelper.saveData(getActivity(), Constants.USER_NAME, "");
                SPHelper.saveData(getActivity(), Constants.PASSWORD, "");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                MainActivityHolder.mainActivity.finish();
                break;

            case Constants.REQUEST_UNREGISTER_DEVICE:
                CLog.i("disable push result:" + result.toString());
                break;
            case Constants.REQUEST_UMENG_DEVICE_TOKEN:
                CLog.i("enable push result:" + result.toString());
                break;

            case Constants.REQUEST_WORKING_SWITCH_DIALOG:
                // Flipping the switch here fires the check listener, which sends the work-status
                // request; the status text changes only when that request succeeds.
                mWorkingSwitch.setChecked(!mWorkingSwitch.isChecked());
                break;
            case Constants.REQUEST_WORKING_LOGOUT_DIALOG:
                showLoading("正在退出...");
                UserBiz biz = new UserBiz();
                HashMap<String, String> params = new HashMap<>();
                params.put("token", UserHolder.loginResult.getTokenStr());
                params.put("userId", UserHolder.loginResult.getUserInfo().getUserId());
                biz.logout(Constants.REQUEST_USER_LOGOUT, params, this);
                break;
            case Constants.REQUEST_WORKING_SWITCH:
                toast("工作状态切换成功");
                // The text follows the switch as it was already toggled: checked shows on duty and
                // unchecked shows off duty.
                if (mWorkingSwitch.isChecked()) {
                    mTvWorkingStatus.setText("已上班");
                } else {
                    mTvWorkingStatus.setText("已下班");
                }
                break;
        }
    }

    @Override
    public void onHttpFail(Result result) {
        // Base handling runs first, and after it a failed work-status request is undone.
        super.onHttpFail(result);
        int requestCode = result.getRequestCode();
        switch (requestCode) {
            case Constants.REQUEST_WORKING_SWITCH:
                // The listener is removed while the switch is flipped back, so the revert sends no
                // second request. For example, a switch turned on whose request fails returns to
                // off with no further call.
                mWorkingSwitch.setOnCheckedChangeListener(null);
                mWorkingSwitch.setChecked(!mWorkingSwitch.isChecked());
                mWorkingSwitch.setOnCheckedChangeListener(getCheckChangedListener());
                break;
        }
    }


    @Bind(R.id.switch_msg)
    Switch mMsgSwitch;
    @Bind(R.id.switch_working)
    Switch mWorkingSwitch;
    @Bind(R.id.tv_working_status)
    TextView mTvWorkingStatus;
    @Bind(R.id.tv_user_mobile)
    TextView mTvMobile;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
}
