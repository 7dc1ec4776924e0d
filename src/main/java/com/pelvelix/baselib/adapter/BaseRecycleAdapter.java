/*
 * Shows a list of rows in a RecyclerView and brings network results back to the UI thread. When
 * the last row binds, the adapter either asks the owning list screen for the next page or says
 * that no more data exists. Each bind also reports its position to an optional callback. Results
 * that arrive through onResult are posted to a Handler, which hides the loading indicator and
 * passes the Result to onHttpSuccess or to a failure path. That failure path shows the message as
 * a toast and may drop currentObject from the list.
 */
package com.pelvelix.baselib.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.pelvelix.baselib.activity.BaseActivity;
import com.pelvelix.baselib.activity.BaseFragmentActivity;
import com.pelvelix.baselib.activity.BaseFreshableListActivity;
import com.pelvelix.baselib.fragment.BaseFreshableListFragment;
import com.pelvelix.baselib.utils.ToastHelper;
import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.Constants;

import java.util.List;

public abstract class BaseRecycleAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter implements
        IResultCallBack {
    /**
     * Only the reference is kept, not a copy, so a row removed on failure also leaves the caller's
     * list.
     */
    private List<Object> dataList;
    private Activity activity;
    /**
     * Paging works only when this is a BaseFreshableListActivity or a BaseFreshableListFragment;
     * any other value just logs an error.
     */
    private Object currentContext;
    /**
     * The row that onHttpFail removes when the server answers CODE_ORDER_HAVE_BEEN_RECEIVED;
     * List.remove(Object) finds it through equals.
     */
    protected Object currentObject;
    private Handler mHandler;
    /**
     * One instance is reused for every position report, so a listener that keeps the Result will
     * see it change on the next bind.
     */
    private Result positionResult;
    // The last row that asked for the next page.
    private Object pagedRow;

    public BaseRecycleAdapter(Activity activity, List<Object> dataList, Object currentContext) {
        this.currentContext = currentContext;
        this.activity = activity;
        this.dataList = dataList;
        // A Handler built without a Looper binds to the constructing thread's looper, so the
        // adapter must be created on the main thread for results to be handled there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                hideLoading();
                Result result = (Result) msg.obj;
                httpResultHandler(result);
            }
        };
    }

    /**
     * Asks for the next page when the last row binds and the list size is a multiple of 10. Any
     * other size counts as the final page. Each last row asks once, so binding it again while its
     * page loads, or after an empty final page, asks for nothing; a new page or a refresh brings
     * new rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 加载更多
        if ((position + 1) == dataList.size() && ((position + 1) % Constants.pageSize == 0)) {
            // Compares by identity with the last row that triggered paging.
            if (dataList.get(position) == pagedRow) {
                // The next page was already asked for.
            } else if (currentContext != null && currentContext instanceof BaseFreshableListActivity) {
                BaseFreshableListActivity activity = (BaseFreshableListActivity) currentContext;
                // The page number is the count of full pages plus one: with 20 rows and a page
                // size of 10 this asks for page 3.
                activity.getData(((position + 1) / Constants.pageSize) + 1);
            } else if (currentContext != null && currentContext instanceof BaseFreshableListFragment) {
                BaseFreshableListFragment fragment = (BaseFreshableListFragment) currentContext;
                fragment.getData(((position + 1) / Constants.pageSize) + 1);
            } else {
                Log.e("BaseRecycleAdapter", "ERROR  <--------->   param currentContext must be the subclass of BaseFreshableListFragment or BaseFreshableListActivity !");
            }
            // Recorded even when no owner was asked, so the error is logged once per last row.
            pagedRow = dataList.get(position);
        } else if ((position + 1) == dataList.size()) {
            ToastHelper.show(activity, "没有更多数据了~");
        }

        if (positionResult == null) {
            positionResult = new Result();
        }
        positionResult.setObj(position);
        positionResult.setRequestCode(Constants.ON_POSITION);
        // Reported under ON_POSITION; dropped when no callback is set.
        onCallBack(positionResult);
    }

    protected abstract void onHttpSuccess(Result result);

    /**
     * Reached through onResult, this runs on the Handler's thread after the loading indicator is
     * hidden; final keeps the success/failure split fixed for subclasses.
     */
    public final void httpResultHandler(Result result) {
        if (result.getCode() == Constants.CODE_SUCCESS) {
            onHttpSuccess(result);
        } else {
            onHttpFail(result);
        }
    }

    private void onHttpFail(Result result) {
        toast(result.getMsg());
        int resultCode = result.getCode();
        switch (resultCode) {
            case Constants.CODE_ORDER_HAVE_BEEN_RECEIVED:
                // 删除列表中无效对象
                if (currentObject != null && dataList != null) {
                    dataList.remove(currentObject);
                    // The whole list is redrawn because the index of the removed row is not kept.
                    BaseRecycleAdapter.this.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(Result result) {
        // 回调到主线程处理
        Message msg = mHandler.obtainMessage();
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    protected void toast(String msg) {
        // This method, showLoading and hideLoading do nothing when the activity is neither base
        // class.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).toast(msg);
        } else if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).toast(msg);
        }
    }

    protected void showLoading(String msg) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading(msg);
        } else if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showLoading(msg);
        }
    }

    protected void hideLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        } else if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).hideLoading();
        }
    }

    protected void sendRefreshBroadCast() {
        Intent intent = new Intent();
        intent.setAction(Constants.ACTION_REFRESH_ORDER_DATA);
        activity.sendBroadcast(intent);
    }

    /**
     * Set through setCallBack; while it is null, position reports go nowhere.
     */
    private IResultCallBack mCallBack;

    public void setCallBack(IResultCallBack callBack) {
        mCallBack = callBack;
    }

    private void onCallBack(Result result) {
        if (mCallBack != null) {
            mCallBack.onResult(result);
        }
    }
}
