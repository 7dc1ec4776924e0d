/*
 * Looks up OrderFragment's radio group and view pager by ID, failing at bind time if either is
 * missing, and casts them into its fields. unbind nulls both so the fragment stops referencing the
 * destroyed view.
 */
package com.pelvelix.deliver.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.pelvelix.deliver.R;

public class OrderFragment$$ViewBinder<T extends com.pelvelix.deliver.fragments.OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.rb_group, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.vp_order, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_order, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mRadioGroup = null;
    target.mViewPager = null;
  }
}
