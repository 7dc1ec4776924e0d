/*
 * Connects LoginActivity to its layout. bind finds each required view in the source by id and
 * casts it into the matching activity field. It also attaches click listeners that call the
 * activity's handlers for the forgot-password text, the login layout area and the login button.
 * unbind later clears the three view fields.
 */
package com.pelvelix.deliver.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelix.deliver.R;

public class LoginActivity$$ViewBinder<T extends com.pelvelix.deliver.activities.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvPwd' and method 'forGetPwd'");
    target.mTvPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'mTvPwd'");
    // The debouncing wrapper drops a tap that arrives before the previous tap has been handled, so
    // a quick double tap calls forGetPwd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.forGetPwd();
      }
    });
    // The layout area and the login button are looked up only to receive listeners. No field holds
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_login_layout, "method 'loginLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.loginLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.login();
      }
    });
  }

  /**
   * Only the fields are set to null; the click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.etAccount = null;
    target.etPassword = null;
    target.mTvPwd = null;
  }
}
