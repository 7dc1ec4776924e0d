/*
 * Connects DeliverFragment's five TextView fields to views found by ID in the inflated layout, and
 * puts debounced click listeners on five layout rows that call the fragment's navigation and
 * refresh methods. bind must run before the fragment touches any of those fields, which is why the
 * fragment calls ButterKnife.bind right after inflating. unbind nulls the five field references so
 * the fragment stops holding the old views; it leaves the click listeners on the views.
 */
package com.pelvelix.deliver.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvelix.deliver.R;

public class DeliverFragment$$ViewBinder<T extends com.pelvelix.deliver.fragments.DeliverFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the ID is absent from the layout, and the quoted text names the
    // field in that error, so a missing view fails here rather than later.
    view = finder.findRequiredView(source, R.id.tv_user_nickname, "field 'mTvNickName'");
    target.mTvNickName = finder.castView(view, R.id.tv_user_nickname, "field 'mTvNickName'");
    view = finder.findRequiredView(source, R.id.tv_today_amount, "field 'mTvTodayCount'");
    target.mTvTodayCount = finder.castView(view, R.id.tv_today_amount, "field 'mTvTodayCount'");
    view = finder.findRequiredView(source, R.id.tv_month_amount, "field 'mTvMonthCount'");
    target.mTvMonthCount = finder.castView(view, R.id.tv_month_amount, "field 'mTvMonthCount'");
    view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'mTvTotalCount'");
    target.mTvTotalCount = finder.castView(view, R.id.tv_total_amount, "field 'mTvTotalCount'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // Row views are looked up only to attach listeners; they are not stored on the fragment, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_nickname, "method 'onNickNameClick'");
    // DebouncingOnClickListener drops repeat clicks that arrive before clicks are re-enabled, so a
    // fast double tap calls onNickNameClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNickNameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_deliver, "method 'toMyDeliver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyDeliver();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_today_order, "method 'toTodayOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTodayOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mission_analytics, "method 'toMissionAnalytics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMissionAnalytics();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mission_distribution, "method 'toMissionDistribution'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMissionDistribution();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored TextView fields are cleared here; after this, using them in the fragment
    // gives a NullPointerException until bind runs again.
    target.mTvNickName = null;
    target.mTvTodayCount = null;
    target.mTvMonthCount = null;
    target.mTvTotalCount = null;
    target.mTvTitle = null;
  }
}
