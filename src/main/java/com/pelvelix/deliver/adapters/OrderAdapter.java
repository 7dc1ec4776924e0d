/*
 * Shows delivery orders in a RecyclerView, one Order per row, and lets the courier accept an order
 * or mark it delivered. onCreateViewHolder inflates a row and remembers the parent.
 * onBindViewHolder fills the row from the Order, tags the order onto the button and phone views,
 * and resizes the goods sub-list to the order's details. A button click stores the order in
 * currentObject and sends an accept or complete request through OrderBiz, with this adapter as the
 * callback. onHttpSuccess then drops currentObject from dataList, redraws the list and sends a
 * refresh broadcast.
 */
package com.pelvelix.deliver.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelvelix.baselib.activity.BaseActivity;
import com.pelvelix.baselib.activity.BaseFragmentActivity;
import com.pelvelix.baselib.adapter.BaseRecycleAdapter;
import com.pelvelix.business.OrderBiz;
import com.pelvelix.deliver.R;
import com.pelvelix.deliver.base.UserHolder;
import com.pelvelix.entity.Order;
import com.pelvelix.entity.OrderDetail;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.Constants;

import java.util.HashMap;
import java.util.List;

public class OrderAdapter extends BaseRecycleAdapter<OrderAdapter.OrderDetailViewHolder> {
    /**
     * This is the same list instance that is passed to the base class. Removing an item here
     * removes it from the list the base adapter holds as well.
     */
    private List<Object> dataList;
    /**
     * Set on every onCreateViewHolder call and read in onBindViewHolder to inflate goods rows, so
     * binding relies on a holder having been created first.
     */
    private ViewGroup parent;

    public OrderAdapter(Activity ctx, List<Object> dataList, Object currentContext) {
        super(ctx, dataList, currentContext);
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        // The row is inflated with no root, so it gets no layout params from the parent. The next
        // two lines give it full width and content height.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_under_order, null);
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        return new OrderDetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        super.onBindViewHolder(baseHolder, position);
        OrderDetailViewHolder holder = (OrderDetailViewHolder) baseHolder;
        // OR-ing the flag keeps the existing paint flags and adds an underline that marks the
        // number as tappable.
        holder.mTvPhone.setPaintFlags(holder.mTvPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Holders are reused. If the previous binding left the box checked, this change fires
        // onCheckedChanged, which toggles the detail area closed again.
        holder.mRbDetail.setChecked(false);

        Order order = (Order) dataList.get(position);
        String status = order.getDeliveryStatus();
        // A missing status is shown as completed. Values other than "0", "1" and "2" match no
        // branch and leave the texts unchanged.
        status = TextUtils.isEmpty(status) ? "2" : status;
//        status 配送状态 0未配送，接收到配送的订单，去配送，完成配送 1在配送 2已完成
        if (status.equals("0")) {
            holder.mBtnAccept.setText("接单");
            holder.mTvStatus.setText("待接单");
        } else if (status.equals("1")) {
            holder.mBtnAccept.setText("已送达");
            holder.mTvStatus.setText("配送中");
        } else if (status.equals("2")) {
            holder.mBtnAccept.setText("已完成");
            holder.mTvStatus.setText("已完成");
        }
        // Every missing text field is shown as the placeholder "----".
        holder.mTvTime.setText("下单时间:" + (TextUtils.isEmpty(order.getCreateTime()) ? "----" : order.getCreateTime()));
        holder.mTvNumber.setText(TextUtils.isEmpty(order.getOrderNo()) ? "----" : order.getOrderNo());
        holder.mTvPhone.setText(TextUtils.isEmpty(order.getReceivePhone()) ? "----" : order.getReceivePhone());
        holder.mTvAddress.setText(TextUtils.isEmpty(order.getAddress()) ? "----" : order.getAddress());
        holder.mTvName.setText(TextUtils.isEmpty(order.getReceiver()) ? "----【" : order.getReceiver() + "【");
        // The should-pay view shows getTotalAmount, while mTvTotalAmount below shows
        // getActualAmount.
        holder.mTvShouldPay.setText("￥" + (TextUtils.isEmpty(order.getTotalAmount()) ? "----" : order.getTotalAmount()));
        holder.mTvTotalAmount.setText("￥" + (TextUtils.isEmpty(order.getActualAmount()) ? "----" : order.getActualAmount()));
        //remark
        holder.mTvRemark.setText(TextUtils.isEmpty(order.getRemarks()) ? "----" : order.getRemarks());
        // Pay codes map "0" to Alipay, "1" to WeChat Pay and "2" to cash on delivery. Any other
        // non-empty code, for example "3", falls through to cash payment.
        holder.mTvPayWay.setText(TextUtils.isEmpty(order.getPayWay()) ? "----" : (order.getPayWay().equals("0") ? "支付宝" : order.getPayWay().equals("1") ? "微信支付" : order.getPayWay().equals("2") ? "货到付款" : "现金付款"));
        // onClick reads these tags back to find the order behind the tapped row.
        holder.mBtnAccept.setTag(order);
        holder.mTvPhone.setTag(order);
        // getDetail is used without a null check, so each order needs a non-null detail list.
        List<OrderDetail> orderDetails = order.getDetail();
        // Goods rows are reused instead of rebuilt. With 5 details and 3 existing child rows, the
        // first loop rewrites rows 0 to 2 and the second inflates rows 3 and 4. Each child is
        // expected to hold its name, count and price TextViews at indexes 0, 1 and 2.
        if (orderDetails.size() > holder.mOrderDetailContent.getChildCount()) {
            int i = 0;
            for (i = 0; i < holder.mOrderDetailContent.getChildCount(); i++) {
                OrderDetail detail = orderDetails.get(i);
                ((TextView) ((ViewGroup) holder.mOrderDetailContent.getChildAt(i)).getChildAt(0)).setText(TextUtils.isEmpty(detail.getItemName()) ? "----" : detail.getItemName());
                ((TextView) ((ViewGroup) holder.mOrderDetailContent.getChildAt(i)).getChildAt(1)).setText(TextUtils.isEmpty(detail.getNums()) ? "----" : "× " + detail.getNums());
                ((TextView) ((ViewGroup) holder.mOrderDetailContent.getChildAt(i)).getChildAt(2)).setText(TextUtils.isEmpty(detail.getSalePrice()) ? "----" : "￥" + detail.getSalePrice());
            }
            // i carries on from the number of existing children, so only the missing rows are
            // inflated.
            for (; i < orderDetails.size(); i++) {
                // Inflation uses the parent saved in onCreateViewHolder, not the holder's own
                // context.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods, null);
                TextView tvName = (TextView) v.findViewById(R.id.tv_goods_name);
                TextView tvCount = (TextView) v.findViewById(R.id.tv_goods_count);
                TextView tvFeed = (TextView) v.findViewById(R.id.tv_goods_feed);
                OrderDetail detail = orderDetails.get(i);
                tvName.setText(TextUtils.isEmpty(detail.getItemName()) ? "----" : detail.getItemName());
                tvCount.setText(TextUtils.isEmpty(detail.getNums()) ? "----" : "× " + detail.getNums());
                tvFeed.setText(TextUtils.isEmpty(detail.getSalePrice()) ? "----" : "￥" + detail.getSalePrice());
                holder.mOrderDetailContent.addView(v);
            }
        } else {
            // Reached when details are equal to or fewer than the existing rows. With 2 details
            // and 4 rows, rows 0 and 1 are rewritten and then index 2 is removed twice. With equal
            // counts, nothing is removed.
            int i = 0;
            for (i = 0; i < orderDetails.size(); i++) {
                OrderDetail detail = orderDetails.get(i);
                ((TextView) ((ViewGroup) holder.mOrderDetailContent.getChildAt(i)).getChildAt(0)).setText(TextUtils.isEmpty(detail.getItemName()) ? "----" : detail.getItemName());
                ((TextView) ((ViewGroup) holder.mOrderDetailContent.getChildAt(i)).getChildAt(1)).setText(TextUtils.isEmpty(detail.getNums()) ? "----" : "× " + detail.getNums());
                ((TextView) ((ViewGroup) holder.mOrderDetailContent.getChildAt(i)).getChildAt(2)).setText(TextUtils.isEmpty(detail.getSalePrice()) ? "----" : "￥" + detail.getSalePrice());
            }
            // remove surplus rows; children shift down after each removal
            while (holder.mOrderDetailContent.getChildCount() > i) {
                holder.mOrderDetailContent.removeViewAt(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is counted as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    protected void onHttpSuccess(Result result) {
        // The request code set in onClick tells accept replies apart from complete replies. Any
        // other code is ignored.
        int requestCode = result.getRequestCode();
        switch (requestCode) {
            case Constants.REQUEST_ACCEPT_ORDER:
                toast("接单成功！");
                // currentObject is the order stored by the last button click. Once its action
                // succeeds, the order leaves this list.
                dataList.remove(currentObject);
                notifyDataSetChanged();
                sendRefreshBroadCast();
                break;
            case Constants.REQUEST_COMPLETE_ORDER:
                toast("完成配送标记成功！");
                dataList.remove(currentObject);
                notifyDataSetChanged();
                sendRefreshBroadCast();
                break;
        }
    }


    /**
     * Holds one row's views, bound by ButterKnife, and handles the row's clicks and the detail
     * toggle. It relies on the adapter's state through its enclosing-instance access to
     * currentObject, showLoading and toast.
     */
    class OrderDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        @Bind(R.id.tv_order_counter)
        public TextView mTvCounter;
        @Bind(R.id.tv_order_status)
        public TextView mTvStatus;
        @Bind(R.id.tv_order_time)
        public TextView mTvTime;
        @Bind(R.id.btn_accept_order)
        public Button mBtnAccept;
        @Bind(R.id.tv_client_name)
        public TextView mTvName;
        @Bind(R.id.tv_client_phone)
        public TextView mTvPhone;
        @Bind(R.id.tv_client_address)
        public TextView mTvAddress;
        @Bind(R.id.tv_order_number)
        public TextView mTvNumber;
        @Bind(R.id.tv_price_should_pay)
        public TextView mTvShouldPay;
        @Bind(R.id.rb_order_detail)
        public CheckBox mRbDetail;
        @Bind(R.id.ll_order_detail_area)
        public View mOrderDetailArea;
        @Bind(R.id.ll_order_detail_content)
        public ViewGroup mOrderDetailContent;
        @Bind(R.id.tv_total_amount)
        public TextView mTvTotalAmount;
        @Bind(R.id.ll_client_remark)
        public View mClientRemarkArea;
        @Bind(R.id.ll_item_area)
        public View mItemArea;
        @Bind(R.id.tv_price_pay_way)
        public TextView mTvPayWay;
        @Bind(R.id.tv_client_remark)
        public TextView mTvRemark;

        public OrderDetailViewHolder(View v) {
            super(v);
            // Fields are null until this bind call, so it has to run before the listeners below
            // are attached.
            ButterKnife.bind(this, v);
            mItemArea.setOnClickListener(this);
            mTvPhone.setOnClickListener(this);
            mBtnAccept.setOnClickListener(this);
            mRbDetail.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            // Tapping the item area flips the checkbox, and that in turn toggles the detail area
            // through onCheckedChanged.
            if (v == mItemArea) {
                mRbDetail.setChecked(!mRbDetail.isChecked());
            } else if (v == mTvPhone) {
                Order order = (Order) mTvPhone.getTag();
                String phone = order.getReceivePhone();
                if (!TextUtils.isEmpty(phone)) {
                    Context context = mTvPhone.getContext();
                    // The contact dialog opens only when the view's context is one of the two base
                    // activity types. Any other context does nothing.
                    if (context instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) context;
                        activity.showContactDialog(order);
                    } else if (context instanceof BaseFragmentActivity) {
                        BaseFragmentActivity activity = (BaseFragmentActivity) context;
                        activity.showContactDialog(order);
                    }
                }
            } else if (v == mBtnAccept) {
                // The loading indicator is shown before the status is checked, so the branch that
                // sends no request has to hide it itself.
                showLoading("拼命处理中...");
                Order order = (Order) mBtnAccept.getTag();
                // Remembers which order onHttpSuccess should remove once the reply arrives.
                currentObject = order;
                String status = order.getDeliveryStatus();
                OrderBiz biz = new OrderBiz();
                HashMap<String, String> params = new HashMap<>();
                params.put("orderId", order.getOrderId()); //	订单 ID
                // Reads the logged-in session from UserHolder.loginResult, which must be set with
                // a store and user info before any button click.
                params.put("token", UserHolder.loginResult.getTokenStr());
                params.put("storeId", UserHolder.loginResult.getStore().getStoreId());
                params.put("userId", UserHolder.loginResult.getUserInfo().getUserId());
                // Status "0" sends an accept request and "1" sends a complete request. Anything
                // else, including null, gives the "already delivered" toast.
                if ("0".equals(status))
                    biz.acceptOrder(Constants.REQUEST_ACCEPT_ORDER, params, OrderAdapter.this);
                else if ("1".equals(status))
                    biz.completeOrder(Constants.REQUEST_COMPLETE_ORDER, params, OrderAdapter.this);
                else {
                    toast("该单已配送！");
                    hideLoading();
                }
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The area's visibility is flipped on every change, whatever isChecked is. It stays in
            // step with the box only because both start out unchecked and hidden together.
            if (mOrderDetailArea.getVisibility() == View.VISIBLE)
                mOrderDetailArea.setVisibility(View.GONE);
            else
                mOrderDetailArea.setVisibility(View.VISIBLE);
        }
    }
}
