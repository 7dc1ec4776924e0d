/*
 * Binds MainActivity's view pager, tab radio group and flag image. bind finds each required view
 * in the source by id and casts it into the matching field, and unbind sets all three fields back
 * to null.
 */
package com.pelvelix.deliver.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.pelvelix.deliver.R;

public class MainActivity$$ViewBinder<T extends com.pelvelix.deliver.activities.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_main, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.vp_main, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.rg_tabs, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.rg_tabs, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'mIvFlag'");
    target.mIvFlag = finder.castView(view, R.id.iv_flag, "field 'mIvFlag'");
  }

  /**
   * After unbind these fields are null, so the activity must not use them again.
   */
  @Override
  public void unbind(T target) {
    target.mPager = null;
    target.mRadioGroup = null;
    target.mIvFlag = null;
  }
}
