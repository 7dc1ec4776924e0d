/*
 * Binds the today-total text view to its field by id, failing if the layout lacks it, and clears
 * the field on unbind.
 */
package com.pelvelix.deliver.activities.deliver;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvelix.deliver.R;

public class TodayOrdersActivity$$ViewBinder<T extends com.pelvelix.deliver.activities.deliver.TodayOrdersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_today_total_money, "field 'mTvTodayTotalMoney'");
    target.mTvTodayTotalMoney = (TextView) finder.castView(view, R.id.tv_today_total_money, "field 'mTvTodayTotalMoney'");
  }

  @Override public void unbind(T target) {
    // Drops the reference so the view is not held after unbinding.
    target.mTvTodayTotalMoney = null;
  }
}
