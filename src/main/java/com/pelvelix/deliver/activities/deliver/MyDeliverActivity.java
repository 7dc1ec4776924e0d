/*
 * Lists the orders the current user has delivered, page by page, on the refreshable-list base
 * activity. dataGetter sends page, page size, store, user, token and a fixed delivery status.
 * onHttpSuccess appends each returned page to dataList, which the adapter shares, and refreshes
 * the view. onFirstPage clears dataList and toggles the no-data view, so a first page replaces the
 * list rather than extending it.
 */
package com.pelvelix.deliver.activities.deliver;

import android.support.v7.widget.RecyclerView;

import com.pelvelix.baselib.activity.BaseFreshableListActivity;
import com.pelvelix.business.OrderBiz;
import com.pelvelix.deliver.R;
import com.pelvelix.deliver.adapters.OrderAdapter;
import com.pelvelix.deliver.base.UserHolder;
import com.pelvelix.entity.Order;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我派送的
 *
 */
public class MyDeliverActivity extends BaseFreshableListActivity {

    private OrderAdapter adapter;

    /**
     * 订单对象列表
     */
    private List<Object> dataList = new ArrayList<>();

    @Override
    protected void initRcView(RecyclerView rcView) {
        // The adapter holds this same dataList instance, so items added later appear after
        // notifyDataSetChanged. Reassigning the field would break that link.
        adapter = new OrderAdapter(this, dataList, this);
        rcView.setAdapter(adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_deliver;
    }

    @Override
    protected void init() {
        setTitle("我派送的订单");
    }

    @Override
    protected void dataGetter(int page) {
        OrderBiz orderBiz = new OrderBiz();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNum", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(Constants.pageSize));
        paramMap.put("storeId", UserHolder.loginResult.getStore().getStoreId());
        paramMap.put("userId", UserHolder.loginResult.getUserInfo().getUserId());
        paramMap.put("token", UserHolder.loginResult.getTokenStr());
        // A fixed status filter of 4; like every parameter, it is sent as a string.
        paramMap.put("deliveryStatus", "4");
        orderBiz.queryOrderData(Constants.REQUEST_ORDER_DATA, paramMap, this);
    }

    @Override
    public void onHttpSuccess(Result result) {
        // The base class sees the result before this page is appended.
        super.onHttpSuccess(result);
        int requestCode = result.getRequestCode();
        switch (requestCode) {
            case Constants.REQUEST_ORDER_DATA:
                List<Order> data = (List<Order>) result.getObj();
                // A null page adds nothing, but the list is still refreshed.
                if (dataList != null && data != null) {
                    dataList.addAll(data);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onFirstPage(Result result) {
        List<Order> data = (List<Order>) result.getObj();
        dataList.clear();
        // A null page and an empty page are treated alike.
        if (data == null || (data != null && data.size() == 0)) {
            showNoData(null);
        } else {
            hideNoData();
        }
    }

}
