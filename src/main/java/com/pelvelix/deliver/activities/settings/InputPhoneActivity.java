/*
 * First step of password recovery: sendCode reads and checks the phone number and asks UserBiz for
 * a verification code, passing this activity as the callback. When a Result carrying
 * REQUEST_SEND_VERIFICATION_CODE comes back to onHttpSuccess, ForgetPwdActivity is started for a
 * result with the number that was sent. onActivityResult then passes that screen's RESULT_OK data
 * on, unchanged, to whoever started this one, and closes this screen.
 */
package com.pelvelix.deliver.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelvelix.baselib.activity.BaseActivity;
import com.pelvelix.baselib.utils.PhoneUtils;
import com.pelvelix.business.UserBiz;
import com.pelvelix.deliver.R;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

/**
 * 忘记密码第一步：输入手机号，发送验证码后进入 ForgetPwdActivity，并把它返回的手机号和新密码交回登陆页面。
 */
public class InputPhoneActivity extends BaseActivity {
    private EditText mEtPhone;
    /**
     * Set in sendCode so that onHttpSuccess forwards the number that was actually sent, even if
     * the field has been edited since.
     */
    private String mPhoneNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone);
        setTitle("忘记密码");
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.btn_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
    }

    private void sendCode() {
        // Trimmed so that spaces around a pasted number do not fail the phone check.
        mPhoneNum = mEtPhone.getText().toString().trim();
        // Empty or non-phone input only shows a toast; no request is made and mPhoneNum keeps the
        // rejected text.
        if (TextUtils.isEmpty(mPhoneNum) || !PhoneUtils.isPhoneNumber(mPhoneNum)) {
            toast("请输入正确的手机号码~");
        } else {
            showLoading("获取验证码中...");
            HashMap<String, String> params = new HashMap<>();
            // The server expects the number under the key account.
            params.put("account", mPhoneNum);
            new UserBiz().sendVerificationCode(Constants.REQUEST_SEND_VERIFICATION_CODE, params, this);
        }
    }

    @Override
    public void onHttpSuccess(Result result) {
        // Any other request code is ignored.
        switch (result.getRequestCode()) {
            case Constants.REQUEST_SEND_VERIFICATION_CODE:
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                intent.putExtra("phone", mPhoneNum);
                // The request code 101 is used only here, and onActivityResult looks only at the
                // result code.
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out, leaves this screen open
        // so the number can be sent again.
        if (resultCode == RESULT_OK) {
            // The Intent from ForgetPwdActivity, holding the phone number and new password, is
            // passed up as it is.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
