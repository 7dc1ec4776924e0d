/*
 * Connects each view field of the order row holder to its view in the row layout by resource id,
 * and later clears them. bind looks up every id in source through the finder and casts the found
 * view to the field's declared type before assigning it. unbind sets the same seventeen fields
 * back to null. OrderDetailViewHolder calls bind from its constructor, so every field is filled
 * before any listener is attached.
 */
package com.pelvelix.deliver.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvelix.deliver.R;

public class OrderAdapter$OrderDetailViewHolder$$ViewBinder<T extends OrderAdapter.OrderDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup is finished with its field before the next
    // one starts.
    View view;
    // findRequiredView fails when the id is absent from source rather than returning null, and the
    // quoted field name labels that failure. A row layout without any one of these ids therefore
    // cannot produce a holder.
    view = (View) finder.findRequiredView(source, R.id.tv_order_counter, "field 'mTvCounter'");
    // castView checks the found view against the field's type. This catches a layout whose view
    // under this id is of a different widget class.
    target.mTvCounter = (TextView) finder.castView(view, R.id.tv_order_counter, "field 'mTvCounter'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) finder.castView(view, R.id.tv_order_status, "field 'mTvStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_order_time, "field 'mTvTime'");
    view = (View) finder.findRequiredView(source, R.id.btn_accept_order, "field 'mBtnAccept'");
    target.mBtnAccept = (Button) finder.castView(view, R.id.btn_accept_order, "field 'mBtnAccept'");
    view = (View) finder.findRequiredView(source, R.id.tv_client_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_client_name, "field 'mTvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_client_phone, "field 'mTvPhone'");
    target.mTvPhone = (TextView) finder.castView(view, R.id.tv_client_phone, "field 'mTvPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_client_address, "field 'mTvAddress'");
    target.mTvAddress = (TextView) finder.castView(view, R.id.tv_client_address, "field 'mTvAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvNumber'");
    target.mTvNumber = (TextView) finder.castView(view, R.id.tv_order_number, "field 'mTvNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_price_should_pay, "field 'mTvShouldPay'");
    target.mTvShouldPay = (TextView) finder.castView(view, R.id.tv_price_should_pay, "field 'mTvShouldPay'");
    view = (View) finder.findRequiredView(source, R.id.rb_order_detail, "field 'mRbDetail'");
    target.mRbDetail = (CheckBox) finder.castView(view, R.id.rb_order_detail, "field 'mRbDetail'");
    // mOrderDetailArea, mClientRemarkArea and mItemArea are declared as plain View, so the found
    // view is assigned without a cast.
    view = (View) finder.findRequiredView(source, R.id.ll_order_detail_area, "field 'mOrderDetailArea'");
    target.mOrderDetailArea = view;
    view = (View) finder.findRequiredView(source, R.id.ll_order_detail_content, "field 'mOrderDetailContent'");
    // mOrderDetailContent must be a ViewGroup because OrderAdapter adds and removes goods rows
    // inside it.
    target.mOrderDetailContent = (ViewGroup) finder.castView(view, R.id.ll_order_detail_content, "field 'mOrderDetailContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_amount, "field 'mTvTotalAmount'");
    target.mTvTotalAmount = (TextView) finder.castView(view, R.id.tv_total_amount, "field 'mTvTotalAmount'");
    view = (View) finder.findRequiredView(source, R.id.ll_client_remark, "field 'mClientRemarkArea'");
    target.mClientRemarkArea = view;
    view = (View) finder.findRequiredView(source, R.id.ll_item_area, "field 'mItemArea'");
    target.mItemArea = view;
    view = (View) finder.findRequiredView(source, R.id.tv_price_pay_way, "field 'mTvPayWay'");
    target.mTvPayWay = (TextView) finder.castView(view, R.id.tv_price_pay_way, "field 'mTvPayWay'");
    view = (View) finder.findRequiredView(source, R.id.tv_client_remark, "field 'mTvRemark'");
    target.mTvRemark = (TextView) finder.castView(view, R.id.tv_client_remark, "field 'mTvRemark'");
  }

  /**
   * Clears the fields, so the holder no longer keeps references to the row's views once unbinding
   * has run.
   */
  @Override
  public void unbind(T target) {
    target.mTvCounter = null;
    target.mTvStatus = null;
    target.mTvTime = null;
    target.mBtnAccept = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mTvNumber = null;
    target.mTvShouldPay = null;
    target.mRbDetail = null;
    target.mOrderDetailArea = null;
    target.mOrderDetailContent = null;
    target.mTvTotalAmount = null;
    target.mClientRemarkArea = null;
    target.mItemArea = null;
    target.mTvPayWay = null;
    target.mTvRemark = null;
  }
}
