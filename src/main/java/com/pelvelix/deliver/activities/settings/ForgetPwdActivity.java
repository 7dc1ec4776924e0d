/*
 * Lets a user set a new password with an SMS code sent to the phone number from the "phone" extra.
 * onCreate starts a countdown on the underlined resend label. onResendClick asks UserBiz for a new
 * code, but only while the label shows its idle prompt. onOkClick checks the inputs before asking
 * UserBiz to reset the password. onHttpSuccess tells the replies apart by request code: a sent
 * code restarts the countdown, and a reset returns the phone and new password to the caller and
 * closes the screen.
 */
package com.pelvelix.deliver.activities.settings;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvelix.baselib.activity.BaseActivity;
import com.pelvelix.baselib.utils.TVCounter;
import com.pelvelix.business.UserBiz;
import com.pelvelix.deliver.R;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

public class ForgetPwdActivity extends BaseActivity {
    @Bind(R.id.et_verification_code) EditText mEtVerificationCode;
    @Bind(R.id.tv_resend_verification_code) TextView mTvResendVerificationCode;
    @Bind(R.id.et_password_1) EditText mEtPwd1;
    @Bind(R.id.et_password_2) EditText mEtPwd2;

    private TVCounter mTvCounter;
    private String mPhoneNum;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_forget);
        ButterKnife.bind(this);
        setTitle("忘记密码");

        mPhoneNum = getIntent().getStringExtra("phone");

        mTvResendVerificationCode.setPaintFlags(mTvResendVerificationCode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The label doubles as the countdown display. The prompt string passed here is the same
        // text that onResendClick compares against before it allows a resend.
        mTvCounter = new TVCounter(mTvResendVerificationCode, "S", "点击重新获取验证码", 59);
        mTvCounter.startCount();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (mTvCounter != null) mTvCounter.stopCounting();
    }

    @OnClick (R.id.btn_pwd_ok) public void onOkClick() {
        String code = mEtVerificationCode.getText().toString().trim();
        String pwd1 = mEtPwd1.getText().toString().trim();
        String pwd2 = mEtPwd2.getText().toString().trim();

        // The checks run in order and only the first failure is shown. Inputs are trimmed first,
        // so "abcd1234 " and "abcd1234" count as equal and as 8 characters long. Eight is the
        // shortest length accepted and 32 the longest.
        if (TextUtils.isEmpty(code)) toast("短信验证码，额~~这是必须的~");
        else if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2))
            toast("亲，您要设置的新密码是什么？~");
        else if (!pwd1.equals(pwd2)) toast("您两次输入的新密码不一样哦~( ╯□╰ )~");
        else if (pwd1.length() < 8) toast("密码应该8位以上，更长更强更安全~");
        else if (pwd1.length() > 32) toast("密码最长32位，短小精悍也挺好~");
        else {
            showLoading("拼命处理中...");
            UserBiz biz = new UserBiz();
            HashMap<String, String> params = new HashMap<>();
            params.put("account", mPhoneNum);
            params.put("captcha", code);
            params.put("pwd", pwd1);
            biz.forgetPwd(Constants.REQUEST_FORGET_PWD, params, this);
        }
    }

    @OnClick(R.id.tv_resend_verification_code) public void onResendClick() {
        // Any other label text, such as the "60S" set after a successful send, makes the tap do
        // nothing, so no new request goes out during the countdown.
        if (mTvResendVerificationCode.getText().toString().equals("点击重新获取验证码")) {
            showLoading("获取验证码中...");
            UserBiz biz = new UserBiz();
            HashMap<String, String> params = new HashMap<>();
            params.put("account", mPhoneNum);
            biz.sendVerificationCode(Constants.REQUEST_SEND_VERIFICATION_CODE, params, this);
        }
    }

    @Override public void onHttpSuccess(Result result) {
        switch (result.getRequestCode()) {
            case Constants.REQUEST_SEND_VERIFICATION_CODE:
                toast("验证码已经发送成功啦，快去看看吧~");
                // The counter is stopped before it is restarted, so only one countdown drives the
                // label; the label text is set before the restart.
                mTvCounter.stopCounting();
                mTvResendVerificationCode.setText("60S");
                mTvCounter.startCount();
                break;
            case Constants.REQUEST_FORGET_PWD:
                toast("密码重置成功！");
                Intent intent = new Intent();
                intent.putExtra("phone", mPhoneNum);
                // The password is read from the field again and trimmed the same way as in
                // onOkClick. It goes back to the caller with RESULT_OK next to the phone number.
                intent.putExtra("pwd", mEtPwd1.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
