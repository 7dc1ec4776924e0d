/*
 * Shows a paged list of orders waiting for delivery, requested with deliveryStatus "0" for the
 * logged-in user and store. The base list fragment calls dataGetter with a page number. Each
 * reply's orders are appended to dataList, the list the adapter was built with. onFirstPage
 * empties that list and shows or hides the no-data view.
 */
package com.pelvelix.deliver.fragments;

import android.support.v7.widget.RecyclerView;

import com.pelvelix.baselib.fragment.BaseFreshableListFragment;
import com.pelvelix.business.OrderBiz;
import com.pelvelix.deliver.adapters.OrderAdapter;
import com.pelvelix.deliver.base.UserHolder;
import com.pelvelix.entity.Order;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WaitingOrderFragment extends BaseFreshableListFragment {
    private OrderAdapter adapter;
    private List<Object> dataList = new ArrayList<>();

    @Override
    protected void initRcView(RecyclerView rcView) {
        adapter = new OrderAdapter(getActivity(), dataList, this);
        rcView.setAdapter(adapter);
    }


    @Override
    protected void dataGetter(int page) {
        OrderBiz biz = new OrderBiz();
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as given, and the page size comes from Constants.pageSize.
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(Constants.pageSize));
        params.put("userId", UserHolder.loginResult.getUserInfo().getUserId());
        params.put("storeId", UserHolder.loginResult.getStore().getStoreId());
        params.put("token", UserHolder.loginResult.getTokenStr());
        params.put("deliveryStatus", "0");
        biz.queryOrderData(Constants.REQUEST_ORDER_DATA, params, this);
    }

    @Override
    public void onHttpSuccess(Result result) {
        super.onHttpSuccess(result);
        int requestCode = result.getRequestCode();
        switch (requestCode) {
            case Constants.REQUEST_ORDER_DATA:
                List<Order> list = (List<Order>) result.getObj();
                // A null order list appends nothing, but the adapter is still notified.
                if (dataList != null && list != null) {
                    dataList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onFirstPage(Result result) {
        List<Order> list = (List<Order>) result.getObj();
        // Clears the list without notifying the adapter; a null or empty first page shows the
        // no-data view.
        dataList.clear();
        if ((list == null || list.size() == 0)) {
            showNoData(null);
        } else {
            hideNoData();
        }
    }


}
