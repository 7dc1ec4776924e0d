/*
 * Runs the login screen. On creation it applies a saved server prefix, sets the push state, and
 * logs in automatically, using credentials passed in the intent or else credentials saved by an
 * earlier login. login sends the trimmed account and password through UserBiz, and onHttpSuccess
 * handles the reply. That handler stores the result in UserHolder, saves the credentials, and then
 * either binds the push device token and waits for that reply, or goes straight to MainActivity.
 * The forgot-password screen and a seven-tap gesture on the login layout, which opens a server
 * selector, lead back into this same flow.
 */
package com.pelvelix.deliver.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvelix.baselib.activity.BaseActivity;
import com.pelvelix.baselib.dialogs.Dialogs;
import com.pelvelix.baselib.umeng.UmengUtils;
import com.pelvelix.baselib.utils.SPHelper;
import com.pelvelix.baselib.utils.ToastHelper;
import com.pelvelix.business.UserBiz;
import com.pelvelix.deliver.R;
import com.pelvelix.deliver.activities.settings.InputPhoneActivity;
import com.pelvelix.deliver.base.UserHolder;
import com.pelvelix.entity.LoginResult;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.tv_forget_pwd)
    TextView mTvPwd;

    /**
     * Counts taps on the login layout, starting from 1; loginLayoutClick resets it to 1 once it
     * reaches 8.
     */
    private int clickCounter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setTitle("登陆");

        // OR-ing in the underline flag adds an underline while keeping the text view's existing
        // paint flags.
        mTvPwd.setPaintFlags(mTvPwd.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        String phone = getIntent().getStringExtra("phone");
        String pwd = getIntent().getStringExtra("pwd");

        // The saved server replaces the request domain prefix before any login call below, so an
        // automatic login already goes to the chosen server. An empty or missing value keeps the
        // current prefix.
        String server = SPHelper.getData(this, "server");
        if(!TextUtils.isEmpty(server)){
            Constants.DOMAIN_NAME_PREFIX = server;
        }
        initUMeng();
        // Intent extras are used only when both phone and password are non-empty. Otherwise a
        // non-empty saved username triggers login even with an empty saved password, and login
        // then just shows the missing-credentials toast.
        if(!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(pwd)){
            etAccount.setText(phone);
            etPassword.setText(pwd);
            login();
        }else{
            String username = SPHelper.getData(this, Constants.USER_NAME);
            String password = SPHelper.getData(this, Constants.PASSWORD);
            if(!TextUtils.isEmpty(username)){
                etAccount.setText(username);
                etPassword.setText(password);
                login();
            }
        }

    }

    /**
     * 友盟推送初始化
     */
    private void initUMeng(){
        // Push is disabled only when the stored switch is exactly "0"; a missing, empty or any
        // other value enables it. onHttpSuccess writes "0" when no device token is found, so push
        // is disabled on the next start.
        String pushSwitch = SPHelper.getData(this, Constants.PUSH_SWITCH);
        if(!TextUtils.isEmpty(pushSwitch)){
            if(pushSwitch.equals("0")){
                UmengUtils.disablePush(this);
            }else{
                UmengUtils.enablePush(this);
            }
        }else{
            UmengUtils.enablePush(this);
        }
    }

    /**
     * 获取InputPhoneActivity页面回传过来的手机号和密码
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK result fills both fields and logs in
        // at once.
        if(resultCode==RESULT_OK){
            String phone = data.getStringExtra("phone");
            String pwd = data.getStringExtra("pwd");
            etAccount.setText(phone);
            etPassword.setText(pwd);
            login();
        }
    }

    @OnClick(R.id.rl_login_layout)
    public void loginLayoutClick(){
        // Example: the counter starts at 1, so seven taps take it to 8. That opens the selector
        // and resets the counter to 1, so each further seven taps open it again.
        clickCounter++;
        if(clickCounter==8){
            clickCounter = 1;
            Dialogs.serverSelector(this, false).show();
        }
    }

    /**
     * 登陆
     */
    @OnClick(R.id.btn_login)
    public void login(){
        String userName = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Both values are trimmed first, so input made only of spaces counts as empty.
        if(TextUtils.isEmpty(userName)||TextUtils.isEmpty(password)){
            ToastHelper.show(this,"没有账号或密码，臣妾登陆不了哦~");
        }else{
            showLoading("全力登陆中...");
            HashMap<String, String> params = new HashMap<>();
            params.put("userName", userName);
            params.put("password", password);
            UserBiz biz = new UserBiz();
            // This activity is passed as the callback, and the reply is handled in onHttpSuccess
            // under REQUEST_USER_LOGIN.
            biz.login(Constants.REQUEST_USER_LOGIN, params, this);
        }

    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.tv_forget_pwd)
    public void forGetPwd(){
        Intent intent = new Intent(this, InputPhoneActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onHttpSuccess(Result result) {
        int requestCode = result.getRequestCode();
        switch (requestCode){
            case Constants.REQUEST_USER_LOGIN:
                UserHolder.loginResult = (LoginResult)result.getEntity();

                UserBiz biz = new UserBiz();
                HashMap<String, String> params = new HashMap<>();

                // Credentials are saved only after a successful login; onCreate reads them back
                // for the automatic login on the next start.
                SPHelper.saveData(this, Constants.USER_NAME, etAccount.getText().toString().trim());
                SPHelper.saveData(this, Constants.PASSWORD, etPassword.getText().toString().trim());

                String deviceToken=  UmengUtils.getDeviceToken(this);
                // Without a device token, push is switched off for later starts and the
                // device-binding request is skipped.
                if(TextUtils.isEmpty(deviceToken)){
                    SPHelper.saveData(this, Constants.PUSH_SWITCH, "0");
                    toast("设备ID为空，请检查设备权限和推送开关并启用推送！");
                    toMainActivity();
                }else{
                    params.put("token", UserHolder.loginResult.getTokenStr());
                    params.put("deviceToken",deviceToken);
                    params.put("deviceType","0");
                    params.put("tokenType", "3");
                    showLoading("数据加载中...");
                    // In this branch MainActivity opens only when the binding reply arrives as
                    // REQUEST_BIND_DEVICE_TOKEN below.
                    biz.bindDevice(Constants.REQUEST_BIND_DEVICE_TOKEN, params, this);
                }
                break;
            case Constants.REQUEST_BIND_DEVICE_TOKEN:
                toMainActivity();
                break;
        }
    }

    /**
     * 跳转到主界面
     */
    private void toMainActivity(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen, so going back from MainActivity does not return to
        // it.
        finish();
    }

}
