/*
 * Wires a settings screen's views to its fragment. bind looks up each required view by id in the
 * source and casts five of them into the target's switch and text fields. It also gives six row
 * views a debounced click listener, and each listener calls one target method. unbind clears the
 * five field references, but the click listeners stay on their views.
 */
package com.pelvelix.deliver.fragments;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelix.deliver.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is absent and puts the quoted field or method name in the
    // message, so a layout missing any of these ids fails here at bind time instead of later with
    // a null field.
    view = finder.findRequiredView(source, R.id.switch_msg, "field 'mMsgSwitch'");
    target.mMsgSwitch = finder.castView(view, R.id.switch_msg, "field 'mMsgSwitch'");
    view = finder.findRequiredView(source, R.id.switch_working, "field 'mWorkingSwitch'");
    target.mWorkingSwitch = finder.castView(view, R.id.switch_working, "field 'mWorkingSwitch'");
    view = finder.findRequiredView(source, R.id.tv_working_status, "field 'mTvWorkingStatus'");
    target.mTvWorkingStatus = finder.castView(view, R.id.tv_working_status, "field 'mTvWorkingStatus'");
    view = finder.findRequiredView(source, R.id.tv_user_mobile, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.tv_user_mobile, "field 'mTvMobile'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ll_work_setting, "method 'onWorkingClick'");
    // The debouncing listener drops a second click that comes in quick succession, so a fast
    // double tap on a row calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWorkingClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_msg_push, "method 'onMsgSettingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMsgSettingClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pwd_reset, "method 'onPwdResetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPwdResetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_update, "method 'update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.update();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_info, "method 'onMyInfoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyInfoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
  }

  /**
   * Only the view fields are nulled here, so the target stops referring to these views; nothing
   * else on the target or the views is changed.
   */
  @Override public void unbind(T target) {
    target.mMsgSwitch = null;
    target.mWorkingSwitch = null;
    target.mTvWorkingStatus = null;
    target.mTvMobile = null;
    target.mTvTitle = null;
  }
}
