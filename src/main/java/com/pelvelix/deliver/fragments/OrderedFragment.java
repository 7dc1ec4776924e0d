/*
 * Paged, refreshable list of the logged-in user's orders for their store that have delivery status
 * "1". The base class calls dataGetter with a page number, and dataGetter sends an order query
 * tagged with REQUEST_ORDER_DATA. The reply reaches onHttpSuccess, which lets the base class
 * handle it first and then appends the returned orders to the list the adapter was built over.
 * onFirstPage empties that list and shows or hides the no-data view depending on whether the reply
 * holds any orders.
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

public class OrderedFragment extends BaseFreshableListFragment {

    /**
     * The adapter is constructed over this list, and each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<Object> dataList = new ArrayList<>();
    private OrderAdapter adapter;


    @Override
    protected void initRcView(RecyclerView rcView) {
        adapter = new OrderAdapter(getActivity(), dataList, this);
        rcView.setAdapter(adapter);
    }

    @Override
    protected void dataGetter(int page) {

        OrderBiz biz = new OrderBiz();
        HashMap<String, String> params = new HashMap<>();
        // The page number comes from the base class; the page size is the shared constant.
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(Constants.pageSize));
        params.put("userId", UserHolder.loginResult.getUserInfo().getUserId());
        params.put("storeId", UserHolder.loginResult.getStore().getStoreId());
        params.put("token", UserHolder.loginResult.getTokenStr());
        // Fixed filter value: this list only ever queries orders with delivery status "1".
        params.put("deliveryStatus", "1");
        biz.queryOrderData(Constants.REQUEST_ORDER_DATA, params, this);
    }

    @Override
    public void onHttpSuccess(Result result) {
        // Base-class handling of the reply runs before this fragment appends the orders.
        super.onHttpSuccess(result);
        int requestCode = result.getRequestCode();
        switch (requestCode) {

            case Constants.REQUEST_ORDER_DATA:
                List<Order> list = (List<Order>) result.getObj();
                // A null reply list appends nothing, but the adapter is still notified.
                if (dataList != null && list != null) {
                    dataList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onFirstPage(Result result) {
        // Clearing drops all earlier pages, so the first page is never appended onto stale rows.
        dataList.clear();
        List<Order> list = (List<Order>) result.getObj();
        // Both a null and an empty reply list show the no-data view; one or more orders hide it.
        if(list == null || (list != null && list.size() == 0)){
            showNoData(null);
        }else{
            hideNoData();
        }
    }
}
