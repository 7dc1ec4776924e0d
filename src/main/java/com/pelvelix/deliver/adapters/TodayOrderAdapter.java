/*
 * Shows today's orders in a RecyclerView, one TodayOrder per row, with order number, actual amount
 * and total amount. Row views come from TodayOrderViewHolder. The adapter sends no requests, so
 * its HTTP success callback does nothing.
 */
package com.pelvelix.deliver.adapters;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelix.baselib.adapter.BaseRecycleAdapter;
import com.pelvelix.deliver.R;
import com.pelvelix.deliver.viewholder.TodayOrderViewHolder;
import com.pelvelix.entity.Result;
import com.pelvelix.entity.TodayOrder;

import java.util.List;

public class TodayOrderAdapter extends BaseRecycleAdapter<TodayOrderViewHolder> {
    private List<Object> dataList;

    public TodayOrderAdapter(Activity ctx, List<Object> dataList, Object currentContext) {
        super(ctx, dataList, currentContext);
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no root, so full-width params are set on it by hand.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_order_detail, null);
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        return new TodayOrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        TodayOrder todayOrder = (TodayOrder) dataList.get(position);
        TodayOrderViewHolder holder = (TodayOrderViewHolder) viewHolder;
        // Values are set as given, without the "----" placeholder that OrderAdapter uses for empty
        // fields.
        holder.mTvOrderNumber.setText(todayOrder.getOrderNo());
        holder.mTvActualPay.setText(todayOrder.getActualAmount());
        holder.mTvShouldPay.setText(todayOrder.getTotalAmount());
    }

    @Override
    public int getItemCount() {
        // There is no null guard here, so dataList must be non-null.
        return dataList.size();
    }

    @Override
    protected void onHttpSuccess(Result result) {

    }

}
