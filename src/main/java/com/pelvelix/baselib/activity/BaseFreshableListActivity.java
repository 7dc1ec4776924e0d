/*
 * Provides a template for a list screen with pull-to-refresh, a "no data" view and a back-to-top
 * floating button. The final onCreate sets the subclass layout, which must contain the listed view
 * ids. It then gives the RecyclerView a linear layout manager, calls initRcView and links a
 * BaseRecycleAdapter back to this activity, and finally calls init. onResume loads page 1 through
 * getData, while a pull-to-refresh calls dataGetter(1) directly. Each result then passes through
 * the overridden httpResultHandler, which schedules the spinner to hide. It also dispatches the
 * result, calls onFirstPage for page "1" and uses ON_POSITION results to show or hide the button.
 */
package com.pelvelix.baselib.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.pelvelix.baselib.R;
import com.pelvelix.baselib.adapter.BaseRecycleAdapter;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

/**
 * 封装了RecycleView ，SwipeRefreshLayout 和 FloatingActionButton，简化布局操作
 */
public abstract class BaseFreshableListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRcMyDeliver;

    private View mViewNoData;
    private TextView mTvNoData;

    private FloatingActionButton mFab;
    /**
     * Tracks whether the button is currently shown, so each show or hide animation plays only on a
     * real change.
     */
    private boolean isFabShowing;


    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        // The parent onCreate creates the result handler before any view setup.
        super.onCreate(savedInstanceState);

        // The layout from getLayout must contain every id looked up below, or the later calls on
        // these views fail.
        setContentView(getLayout());
        mRcMyDeliver = (RecyclerView) findViewById(R.id.rcv_my_deliver_detail);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        mViewNoData = findViewById(R.id.loading_layout);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        mFab = (FloatingActionButton) findViewById(R.id.fab_top);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The layout manager is set before initRcView, so subclasses only have to set an adapter.
        mRcMyDeliver.setLayoutManager(new LinearLayoutManager(this));

        mFab.setOnClickListener(this);

        initRcView(mRcMyDeliver);
        // The adapter is read after initRcView, so only an adapter set there is linked; instanceof
        // is also false when there is no adapter.
        RecyclerView.Adapter adapter = mRcMyDeliver.getAdapter();
        if (adapter != null && adapter instanceof BaseRecycleAdapter) {
            ((BaseRecycleAdapter) adapter).setCallBack(this);
        }

        // init runs last, when views, listeners and adapter are all in place.
        init();
    }

    @Override
    public void onClick(View v) {
        if (v == mFab) {
            // Jumps straight to the top and hides the button, because the list is now above the
            // threshold.
            mRcMyDeliver.scrollToPosition(0);
            hideFab();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes to the foreground, including its first start.
        getData(1);
    }

    public final void getData(final int page) {
        showRefreshing();
        dataGetter(page);
    }

    /**
     * 刷新列表
     */
    @Override
    public final void onRefresh() {
        // A user pull already shows the spinner, so this only requests page 1.
        dataGetter(1);
    }

    private void showRefreshing() {
        // Posting defers the change to the view's message queue, so it runs after the view is
        // attached instead of during onCreate or onResume.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void hideRefreshing() {
        // The state is checked when the result arrives; if refreshing, the spinner stays visible
        // for 2000 ms more before it hides.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }, 2000);
        }
    }

    @Override
    public void httpResultHandler(Result result) {
        // This runs for every result, including scroll-position reports, not only for data loads.
        hideRefreshing();
        // Success or failure dispatch happens first; the position check below runs whatever the
        // result code is.
        super.httpResultHandler(result);

        // 请求码 20 携带列表的滚动位置，据此显示或隐藏 fab
        if (result.getRequestCode() == Constants.ON_POSITION) {
            // Unboxing requires the obj of an ON_POSITION result to be an Integer.
            int position = (int) result.getObj();
            // With the default threshold of 4, position 4 or more shows the fab and 3 or less
            // hides it. isFabShowing keeps the animation from replaying.
            if (position >= getHideFabPosition()) {
                if (!isFabShowing) {
                    showFab();
                }
            } else {
                if (position < getHideFabPosition() && isFabShowing) {
                    hideFab();
                }
            }
        }
    }

    @Override
    public void onHttpSuccess(Result result) {
        // Params may be absent. Only a pageNum of exactly "1" triggers onFirstPage; other pages,
        // such as "2", get no handling here.
        HashMap<String, String> params = result.getParams();
        if (params != null) {
            String page = params.get("pageNum");
            if (!TextUtils.isEmpty(page) && page.equals("1")) {
                onFirstPage(result);
            }
        }
    }

    /**
     * 位置达到该值时 fab 显示
     */
    protected int getHideFabPosition() {
        // Subclasses override this to move the threshold at which the button appears.
        return Constants.SHOW_FAB_POSITION;
    }

    private void showFab() {
        // Scales from zero to full size around the button's centre (0.5 of its own width and
        // height) over ANIM_TIME.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(Constants.ANIM_TIME);
        mFab.startAnimation(scaleAnimation);
        mFab.setVisibility(View.VISIBLE);
        isFabShowing = true;
    }

    private void hideFab() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(Constants.ANIM_TIME);
        mFab.startAnimation(scaleAnimation);
        // INVISIBLE keeps the button's layout space, unlike GONE, which hideNoData uses.
        mFab.setVisibility(View.INVISIBLE);
        isFabShowing = false;
    }

    protected void showNoData(String text) {
        mViewNoData.setVisibility(View.VISIBLE);
        // An empty text keeps whatever label the no-data view already shows.
        if (!TextUtils.isEmpty(text)) {
            mTvNoData.setText(text);
        }
    }

    protected void hideNoData() {
        mViewNoData.setVisibility(View.GONE);
    }

    /**
     * 网络请求，加载数据
     */
    protected abstract void dataGetter(int page);

    /**
     * 初始化后调用
     */
    protected abstract void init();

    /**
     * @return BaseActivity 的布局
     */
    public abstract int getLayout();

    /**
     * 查询到第一页数据后，外界进行更新等操作
     *
     * @param result 数据
     */
    protected abstract void onFirstPage(Result result);

    /**
     * 初始化 RecycleView，设置Adapter;
     * 该RecycleView使用线性布局管理器，用户无需再进行任何设置
     */
    protected abstract void initRcView(RecyclerView mRcMyDeliver);
}
