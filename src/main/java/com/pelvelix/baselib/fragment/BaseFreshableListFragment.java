/*
 * Pull-to-refresh RecyclerView fragment that loads pages through the abstract dataGetter and
 * reacts to results, push broadcasts and scroll positions. onCreateView inflates a layout with
 * fixed view IDs and lets the subclass set up the RecyclerView. It then hooks the adapter back to
 * this fragment, so the adapter can report positions through onResult. getData marks a refresh as
 * running and shows the spinner. httpResultHandler clears that flag two seconds after any result,
 * passes page-1 successes to onFirstPage, and shows or hides the scroll-to-top button for position
 * reports. Every resume reloads page 1, and so does each push broadcast that arrives while no
 * refresh is running.
 */
package com.pelvelix.baselib.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.pelvelix.baselib.R;
import com.pelvelix.baselib.adapter.BaseRecycleAdapter;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

/**
 * 封装了recylerview + swiperrefesh的封装
 */
public abstract class BaseFreshableListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    RecyclerView mRcView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    View mViewNoData;
    TextView mTvNoData;
    FloatingActionButton mFab;

    //数据是否正在刷新
    private boolean isRefreshing;
    //fab是否显示，防止重复显示
    private boolean isFabShowing;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the refresh broadcast on each create; BaseFragment.onDestroy unregisters
        // it, so pushes reach onPushReceive for the fragment's whole life.
        registerReceiver();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // The default of -1 selects the stock layout; any replacement layout must still contain
        // every ID looked up below, or the calls that follow throw NullPointerException.
        if(layoutId==-1) {
            layoutId = R.layout.fragment_order_list;
        }
        View v = inflater.inflate(layoutId, container, false);
        mRcView = (RecyclerView) v.findViewById(R.id.rcv_my_deliver_detail);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefreshlayout);
        mViewNoData = v.findViewById(R.id.loading_layout);
        mTvNoData = (TextView) v.findViewById(R.id.tv_no_data);
        mFab = (FloatingActionButton) v.findViewById(R.id.fab_top);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRcView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFab.setOnClickListener(this);
        initRcView(mRcView);

        //设置回调监听，使adapter可以回调fragment
        BaseRecycleAdapter adapter = (BaseRecycleAdapter) mRcView.getAdapter();
        if (null != adapter) {
            adapter.setCallBack(this);
        }
        return v;
    }

    protected int getLayoutId() {
        return -1;
    }

    protected abstract void initRcView(RecyclerView rcView);

    @Override
    public void onClick(View v) {
        if (v == mFab) { //点击fabbutton，移动到顶部
            mRcView.scrollToPosition(0);
            hideFab();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation.
        getData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    protected abstract void dataGetter(int page);

    public final void getData(int page) {
        // Stays true until the delayed reset in hideRefreshing and blocks push-triggered reloads
        // in onPushReceive in the meantime.
        isRefreshing = true;
        showRefreshing();
        dataGetter(page);
    }

    @Override
    public final void onRefresh() {
        // A swipe already shows the spinner, so this calls dataGetter directly and leaves
        // isRefreshing unchanged.
        dataGetter(1);
    }

    private void showRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void hideRefreshing() {
        // Clears the flag 2000 ms after a result, so a broadcast that arrives 1 s after a response
        // is still ignored by onPushReceive, while one at 3 s reloads page 1.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void httpResultHandler(Result result) {
        hideRefreshing();
        // Position reports from the adapter also pass through the base code check first, so they
        // reach onHttpSuccess or onHttpFail as well.
        super.httpResultHandler(result);
        //请求码20：adapter回调的条目位置
        if (result.getRequestCode() == Constants.ON_POSITION) {
            int position = (int) result.getObj();
            // Example: if getHideFabPosition returns 10, a report of 12 shows the button and a
            // later report of 3 hides it; the isFabShowing checks stop the animation from
            // repeating for further reports on the same side.
            if (position >= getHideFabPosition()) {//如果滑动到这个条目，则显示fabbutton
                if (!isFabShowing) {
                    showFab();
                }
            } else if (position < getHideFabPosition()) {
                if (isFabShowing) {
                    hideFab();
                }
            }
        }
    }

    @Override
    public void onHttpSuccess(Result result) {
        HashMap<String, String> params = result.getParams();
        if(null != params) {
            // Only pageNum "1" reaches onFirstPage; other pages, null params or a missing pageNum
            // do nothing here, so subclasses override this method to handle later pages.
            String pageNum = params.get("pageNum");
            if(!TextUtils.isEmpty(pageNum)) {
                if(pageNum.equals("1")) {
                    onFirstPage(result);
                }
            }
        }
    }
    //子类重写以处理第一页数据
    protected abstract void onFirstPage(Result result);

    private void hideFab() {
        // Scales from full size to zero around the button's centre over ANIM_TIME; INVISIBLE keeps
        // its layout space.
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(Constants.ANIM_TIME);
        mFab.startAnimation(animation);
        mFab.setVisibility(View.INVISIBLE);
        isFabShowing = false;
    }

    private void showFab() {
        // Mirror of hideFab, scaling from zero to full size around the centre.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(Constants.ANIM_TIME);
        mFab.startAnimation(animation);
        mFab.setVisibility(View.VISIBLE);
        isFabShowing = true;
    }

    protected int getHideFabPosition() {
        return Constants.SHOW_FAB_POSITION;
    }

    protected void showNoData(String tips) {
        mViewNoData.setVisibility(View.VISIBLE);
        // Null or empty tips leave the previous message text in place.
        if(!TextUtils.isEmpty(tips)) {
            mTvNoData.setText(tips);
        }
    }

    protected void hideNoData() {
        mViewNoData.setVisibility(View.GONE);
    }

    @Override
    public void onPushReceive() {
        // Once a reload sets isRefreshing, further pushes are dropped until that load's result
        // arrives and the two-second delay has passed.
        if (!isRefreshing) {
            getData(1);
        }
    }
}
