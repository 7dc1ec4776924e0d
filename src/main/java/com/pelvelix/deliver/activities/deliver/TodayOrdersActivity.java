/*
 * Lists today's receivable orders page by page and shows their total amount. dataGetter sends the
 * token, page number and page size to FinanceBiz. Each reply carries a TodayOrders object: its
 * total fills the header text, and its order list is appended to dataList, which the adapter
 * shares. onFirstPage clears dataList and shows or hides the no-data view for an empty page.
 */
package com.pelvelix.deliver.activities.deliver;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelvelix.baselib.activity.BaseFreshableListActivity;
import com.pelvelix.business.FinanceBiz;
import com.pelvelix.deliver.R;
import com.pelvelix.deliver.adapters.TodayOrderAdapter;
import com.pelvelix.deliver.base.UserHolder;
import com.pelvelix.entity.Result;
import com.pelvelix.entity.TodayOrder;
import com.pelvelix.entity.TodayOrders;
import com.pelvelix.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 今日应收
 */
public class TodayOrdersActivity extends BaseFreshableListActivity {

    /**
     * 适配器
     */
    private RecyclerView.Adapter adapter;

    /**
     * 对象列表
     */
    private List<Object> dataList = new ArrayList<>();

    @Bind(R.id.tv_today_total_money)
    TextView mTvTodayTotalMoney;

    @Override
    protected void init() {
        // The binding happens in init, so mTvTodayTotalMoney stays null until init runs, and the
        // reply handler writes to it.
        ButterKnife.bind(this);
        setTitle("今日应收帐");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_today_orders;
    }

    @Override
    protected int getHideFabPosition() {
        return 15;
    }

    @Override
    protected void onFirstPage(Result result) {
        dataList.clear();
        TodayOrders todayOrders = (TodayOrders) result.getObj();
        // The TodayOrders wrapper is dereferenced directly; only its inner list is checked for
        // null or empty.
        List<TodayOrder> data = todayOrders.getTodayData();
        if (data == null || (data != null && data.size() == 0)) {
            showNoData(null);
        } else {
            hideNoData();
        }
    }

    @Override
    protected void dataGetter(int page) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("token", UserHolder.loginResult.getTokenStr());
        paramMap.put("pageNum", String.valueOf(page));
        paramMap.put("pageSize", String.valueOf(Constants.pageSize));
        FinanceBiz financeBiz = new FinanceBiz();
        financeBiz.queryTodayOrderData(Constants.REQUEST_TODAY_ORDER_DATA, paramMap, this);
    }

    @Override
    protected void initRcView(RecyclerView rcView) {
        adapter = new TodayOrderAdapter(this, dataList, this);
        rcView.setAdapter(adapter);
    }

    @Override
    public void onHttpSuccess(Result result) {
        super.onHttpSuccess(result);
        int requestCode = result.getRequestCode();
        switch (requestCode) {
            case Constants.REQUEST_TODAY_ORDER_DATA:
                TodayOrders todayOrders = (TodayOrders) result.getObj();
                String total = todayOrders.getTotalActualAmount();
                // TextUtils.isEmpty covers both null and "", which show dashes. A total of
                // "128.50" shows as "￥ 128.50".
                if (TextUtils.isEmpty(total)) {
                    mTvTodayTotalMoney.setText("￥ ----");
                } else {
                    mTvTodayTotalMoney.setText("￥ " + total);
                }
                // A null order list leaves dataList unchanged, while the header total is still
                // updated.
                if (todayOrders.getTodayData() != null) {
                    dataList.addAll(todayOrders.getTodayData());
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

}
