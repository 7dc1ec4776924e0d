/*
 * Implements ButterKnife's ViewBinder for TodayOrderViewHolder. bind finds three required views by
 * id inside the source, casts each one and stores it in the matching public field of the target.
 * unbind sets those same three fields back to null. Each quoted string names its field and appears
 * in the error ButterKnife raises when the view is missing or has the wrong type.
 */
package com.pelvelix.deliver.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvelix.deliver.R;

public class TodayOrderViewHolder$$ViewBinder<T extends com.pelvelix.deliver.viewholder.TodayOrderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View findRequiredView;

    findRequiredView = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
    target.mTvOrderNumber = finder.castView(findRequiredView, R.id.tv_order_number, "field 'mTvOrderNumber'");

    findRequiredView = finder.findRequiredView(source, R.id.tv_should_pay, "field 'mTvShouldPay'");
    target.mTvShouldPay = finder.castView(findRequiredView, R.id.tv_should_pay, "field 'mTvShouldPay'");

    findRequiredView = finder.findRequiredView(source, R.id.tv_actual_pay, "field 'mTvActualPay'");
    target.mTvActualPay = finder.castView(findRequiredView, R.id.tv_actual_pay, "field 'mTvActualPay'");
  }

  @Override
  public void unbind(T target) {
    target.mTvOrderNumber = null;
    target.mTvShouldPay = null;
    target.mTvActualPay = null;
  }
}
