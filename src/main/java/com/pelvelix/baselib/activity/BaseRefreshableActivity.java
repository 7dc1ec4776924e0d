/*
 * Gives an activity pull-to-refresh around content that a subclass loads. The final onCreate sets
 * the layout from getLayout and a fixed title, then makes this class the listener of the
 * SwipeRefreshLayout. getData shows the spinner and calls dataGetter, while a user pull calls
 * dataGetter(1). Each result posted through the parent's handler passes through httpResultHandler,
 * which schedules the spinner to hide and then dispatches the result as success or failure.
 * Nothing here loads data by itself, so a subclass has to call getData.
 */
package com.pelvelix.baselib.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.pelvelix.baselib.R;
import com.pelvelix.entity.Result;

/**
 * Activity中使用SwipeRefreshLayout，由其父类实现，子类实现滑动刷新
 */
public abstract class BaseRefreshableActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Package-private, so other classes in this package can reach the refresh layout directly.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayout());
        // Every subclass gets this same title, which replaces any label it would otherwise show.
        setTitle("我派送的订单");

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(this);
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
        // A pull always reloads from page 1; the spinner is already visible from the gesture.
        dataGetter(1);
    }

    private void showRefreshing() {
        // Posting delays setRefreshing until the view's queue runs, after the view is attached.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG,"showRefreshing()");
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void hideRefreshing() {
        // Scheduled on every call, whether or not the spinner is showing; it clears the spinner
        // 2000 ms later.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG,"hideRefreshing()");

                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void httpResultHandler(Result result) {
        Log.e(TAG,"httpResultHandler()");

        // Scheduled before dispatch, so the spinner hides 2000 ms later even if the success or
        // failure handler throws.
        hideRefreshing();
        super.httpResultHandler(result);
    }

    /**
     * 网络请求，加载数据
     */
    protected abstract void dataGetter(int page);

    /**
     * @return BaseActivity 的布局
     */
    public abstract int getLayout();
}
