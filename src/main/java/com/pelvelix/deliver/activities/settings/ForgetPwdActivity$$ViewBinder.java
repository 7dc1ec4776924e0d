/*
 * Wires the ForgetPwdActivity layout to its fields and click handlers. bind looks up each required
 * view by id, casts it into the activity's fields, and attaches debouncing listeners that forward
 * taps to onResendClick and onOkClick; unbind nulls the four view fields again.
 */
package com.pelvelix.deliver.activities.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelix.deliver.R;

public class ForgetPwdActivity$$ViewBinder<T extends com.pelvelix.deliver.activities.settings.ForgetPwdActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mEtVerificationCode = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerificationCode'"), R.id.et_verification_code, "field 'mEtVerificationCode'"));
    // The resend label is looked up once and then used twice: it is cast into the field and it
    // also receives the click listener.
    View resendView = (View)finder.findRequiredView(source, R.id.tv_resend_verification_code, "field 'mTvResendVerificationCode' and method 'onResendClick'");
    target.mTvResendVerificationCode = ((TextView)finder.castView(resendView, R.id.tv_resend_verification_code, "field 'mTvResendVerificationCode'"));
    resendView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onResendClick();
      }
    });
    target.mEtPwd1 = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_password_1, "field 'mEtPwd1'"), R.id.et_password_1, "field 'mEtPwd1'"));
    target.mEtPwd2 = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_password_2, "field 'mEtPwd2'"), R.id.et_password_2, "field 'mEtPwd2'"));
    ((View)finder.findRequiredView(source, R.id.btn_pwd_ok, "method 'onOkClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        // The OK button is bound only for its click and is stored in no field, which is why unbind
        // clears just four fields.
        target.onOkClick();
      }
    });
  }
  
  @Override
  public void unbind(T target)
  {
    target.mEtVerificationCode = null;
    target.mTvResendVerificationCode = null;
    target.mEtPwd1 = null;
    target.mEtPwd2 = null;
  }
}
