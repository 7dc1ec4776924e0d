/*
 * Lets a logged-in user change the password by entering the current one and the new one twice.
 * onOkClick runs trimmed length and match checks and sends the stored login token with the old and
 * new passwords through UserBiz. On success onHttpSuccess finishes the held main activity and this
 * screen, then opens LoginActivity filled in with the user name and the new password.
 */
package com.pelvelix.deliver.activities.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvelix.baselib.activity.BaseActivity;
import com.pelvelix.business.UserBiz;
import com.pelvelix.deliver.R;
import com.pelvelix.deliver.activities.LoginActivity;
import com.pelvelix.deliver.base.MainActivityHolder;
import com.pelvelix.deliver.base.UserHolder;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

public class ResetPwdActivity extends BaseActivity {
    @Bind(R.id.et_password_old) EditText mEtOldPwd;
    @Bind(R.id.et_password_1) EditText mEtPwd1;
    @Bind(R.id.et_password_2) EditText mEtPwd2;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        setTitle("重置密码");
    }

    @OnClick (R.id.btn_reset_pwd_ok) public void onOkClick() {
        String oldPwd = mEtOldPwd.getText().toString().trim();
        String pwd1 = mEtPwd1.getText().toString().trim();
        String pwd2 = mEtPwd2.getText().toString().trim();

        // Only the first failing check is shown. A new password passes when both trimmed entries
        // match and its length is between 8 and 32 inclusive; a 12-character entry, for example,
        // is accepted.
        if (TextUtils.isEmpty(oldPwd)) toast("请您输入当前密码");
        else if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) toast("请您输入新密码");
        else if (!pwd1.equals(pwd2)) toast("两次输入的新密码不一致哦~");
        else if (pwd1.length() < 8) toast("密码至少需要8位，更长更强更安全~");
        else if (pwd1.length() > 32) toast("密码最长32位，短小精悍也挺好~");
        else {
            showLoading("正在拼命处理中...");
            UserBiz biz = new UserBiz();
            HashMap<String, String> params = new HashMap<>();
            // This depends on UserHolder.loginResult having been set earlier; the token is sent in
            // place of an account.
            params.put("token", UserHolder.loginResult.getTokenStr());
            params.put("oldPassword", oldPwd);
            params.put("newPassword", pwd1);
            biz.resetPwd(Constants.REQUEST_RESET_PWD, params, this);
        }
    }

    @Override public void onHttpSuccess(Result result) {
        switch (result.getRequestCode()) {
            case Constants.REQUEST_RESET_PWD:
                toast("密码重置成功，重新登陆中...");
                //重置密码之后，返回登录页面重新登录
                Activity activity = MainActivityHolder.mainActivity;
                // When no main activity is held, the success toast still appears, but this screen
                // stays open and no login screen is started.
                if (activity != null) {
                    activity.finish();
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("phone", UserHolder.loginResult.getUserInfo().getUserName());
                    intent.putExtra("pwd", mEtPwd1.getText().toString().trim());
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
