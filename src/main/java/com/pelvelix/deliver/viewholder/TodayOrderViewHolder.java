/*
 * Holds the three TextViews of one order row. The constructor passes the row view to
 * ButterKnife.bind, which fills each @Bind field with the view that has the given resource id.
 */
package com.pelvelix.deliver.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelvelix.deliver.R;

public class TodayOrderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fields are public rather than private so ButterKnife's binder can assign them from outside
     * the class.
     */
    @Bind(R.id.tv_order_number)
    public TextView mTvOrderNumber;
    @Bind(R.id.tv_should_pay)
    public TextView mTvShouldPay;
    @Bind(R.id.tv_actual_pay)
    public TextView mTvActualPay;

    public TodayOrderViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }
}
