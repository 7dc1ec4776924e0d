/*
 * Binds the three password fields of ResetPwdActivity by id and sends debounced taps on the OK
 * button to onOkClick; unbind nulls the three fields.
 */
package com.pelvelix.deliver.activities.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelix.deliver.R;

public class ResetPwdActivity$$ViewBinder<T extends com.pelvelix.deliver.activities.settings.ResetPwdActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView throws if the id is not found in the source, so each of these ids must be
    // present in the bound layout.
    target.mEtOldPwd = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_password_old, "field 'mEtOldPwd'"), R.id.et_password_old, "field 'mEtOldPwd'"));
    target.mEtPwd1 = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_password_1, "field 'mEtPwd1'"), R.id.et_password_1, "field 'mEtPwd1'"));
    target.mEtPwd2 = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_password_2, "field 'mEtPwd2'"), R.id.et_password_2, "field 'mEtPwd2'"));
    ((View)finder.findRequiredView(source, R.id.btn_reset_pwd_ok, "method 'onOkClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        // The button is bound for its click only; it has no field, and unbind leaves it untouched.
        target.onOkClick();
      }
    });
  }
  
  @Override
  public void unbind(T target)
  {
    target.mEtOldPwd = null;
    target.mEtPwd1 = null;
    target.mEtPwd2 = null;
  }
}
