/*
 * Statistics tab that shows the logged-in user's nickname and today's, this month's and this
 * year's order counts. The counts are requested with the user ID and token from UserHolder on
 * every resume and whenever a push arrives. The reply comes back through onHttpSuccess, matched on
 * its request code. Each count is shown with a "张" suffix, or as "----张" when empty. Four rows
 * open other activities, and tapping the nickname row sends a refresh broadcast instead.
 * UserHolder.loginResult must already be set before the view is created.
 */
package com.pelvelix.deliver.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvelix.baselib.fragment.BaseFragment;
import com.pelvelix.business.OrderBiz;
import com.pelvelix.deliver.R;
import com.pelvelix.deliver.activities.deliver.DeliverDistributionActivity;
import com.pelvelix.deliver.activities.deliver.MissionAnalysisActivity;
import com.pelvelix.deliver.activities.deliver.MyDeliverActivity;
import com.pelvelix.deliver.activities.deliver.TodayOrdersActivity;
import com.pelvelix.deliver.base.UserHolder;
import com.pelvelix.entity.OrderCounts;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

public class DeliverFragment extends BaseFragment {


    @Bind(R.id.tv_user_nickname)
    TextView mTvNickName;

    @Bind(R.id.tv_today_amount)
    TextView mTvTodayCount;

    @Bind(R.id.tv_month_amount)
    TextView mTvMonthCount;

    @Bind(R.id.tv_total_amount)
    TextView mTvTotalCount;

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, so it runs once per fragment instance and not again
        // each time the view is recreated.
        registerReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_deliver, container, false);
        ButterKnife.bind(this, v);
        // Throws a NullPointerException if no login result or user info is stored yet.
        String nickName = UserHolder.loginResult.getUserInfo().getNickName();
        // Whitespace-only names count as empty: "  " trims to "" and shows "----".
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(nickName.trim())) {
            mTvNickName.setText("----");
        } else {
            mTvNickName.setText(nickName);
        }
        mTvTitle.setText("统计");
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the counts reload after returning from any of the activities
        // opened below.
        getTodayCount();
    }

    private void getTodayCount() {

        OrderBiz biz = new OrderBiz();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserHolder.loginResult.getUserInfo().getUserId());
        params.put("token", UserHolder.loginResult.getTokenStr());
        // The request code passed here is the one onHttpSuccess switches on to recognise this
        // reply.
        biz.todayOrderCount(Constants.REQUEST_TODAY_ORDER_COUNT, params, this);
    }

    @OnClick(R.id.ll_nickname)
    public void onNickNameClick() {

        Intent intent = new Intent();
        // Opens no screen; it only notifies receivers registered for the order-refresh action.
        intent.setAction(Constants.ACTION_REFRESH_ORDER_DATA);
        getActivity().sendBroadcast(intent);
    }

    @OnClick(R.id.ll_my_deliver)
    public void toMyDeliver() {
        Intent intent = new Intent(getActivity(), MyDeliverActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_today_order)
    public void toTodayOrder() {
        Intent intent = new Intent(getActivity(), TodayOrdersActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_mission_analytics)
    public void toMissionAnalytics() {
        Intent intent = new Intent(getActivity(), MissionAnalysisActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_mission_distribution)
    public void toMissionDistribution() {
        Intent intent = new Intent(getActivity(), DeliverDistributionActivity.class);
        startActivity(intent);
    }

    @Override
    public void onHttpSuccess(Result result) {
        int requestCode = result.getRequestCode();
        switch (requestCode) {
            case Constants.REQUEST_TODAY_ORDER_COUNT:
                // The cast assumes the reply object for this request code is OrderCounts; a null
                // object would throw on the next line.
                OrderCounts counts = (OrderCounts) result.getObj();
                // A value of "12" shows as "12张"; null or empty shows "----张".
                if(!TextUtils.isEmpty(counts.getTodayOrder())){
                    mTvTodayCount.setText(counts.getTodayOrder()+"张");
                }else{
                    mTvTodayCount.setText("----张");
                }
               if(!TextUtils.isEmpty(counts.getMonthOrder())){
                   mTvMonthCount.setText(counts.getMonthOrder()+"张");
               }else{
                   mTvMonthCount.setText("----张");
               }
                // The year count fills the field bound to the total-amount view.
                if(!TextUtils.isEmpty(counts.getYearOrder())){
                    mTvTotalCount.setText(counts.getYearOrder()+"张");
                }else{
                    mTvTotalCount.setText("----张");
                }
                break;
        }
    }

    @Override
    public void onPushReceive() {
        // A push triggers the same request as onResume, so the counts refresh without leaving the
        // screen.
        getTodayCount();
    }
}
