/*
 * Base fragment that moves request results onto the thread that ran onCreate and routes them by
 * result code. onResult posts each Result to a Handler built in onCreate. Its handleMessage hides
 * the host's loading dialog and calls httpResultHandler, which sends CODE_SUCCESS to the abstract
 * onHttpSuccess and every other code to onHttpFail. An optional broadcast receiver for
 * ACTION_REFRESH_ORDER_DATA forwards to onPushReceive, an empty hook for subclasses, and onDestroy
 * unregisters it. The loading helpers assume the host activity is a BaseFragmentActivity.
 */
package com.pelvelix.baselib.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.pelvelix.baselib.activity.BaseFragmentActivity;
import com.pelvelix.baselib.utils.ToastHelper;
import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.CLog;
import com.pelvelix.utils.Constants;

public abstract class BaseFragment extends Fragment implements IResultCallBack {
    public final String TAG = getClass().getSimpleName();
    private Handler handler;
    private boolean isType1;
    private MyBroadcastReceiver mReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built without a Looper, so it binds to the thread running onCreate; handler is null
        // until then, so onResult must not be called before onCreate.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message must carry a Result in obj; loading is hidden before dispatch so
                // subclass handlers start with the dialog closed.
                Result result = (Result) msg.obj;
                CLog.i("handleMessage() result -- " + result.toString());
                hideLoading();
                httpResultHandler(result);
            }
        };
    }

    //供子类重写处理推送
    public void onPushReceive() {

    }

    @Override
    public void onResult(Result result) {
        CLog.i("onResult() result -- " + result.toString());
        // Posting instead of dispatching directly lets callers deliver results from any thread
        // while the UI work still runs on the handler's thread.
        Message msg = handler.obtainMessage();
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * Does nothing when the fragment is detached; otherwise the host is cast, so a host that is
     * not a BaseFragmentActivity throws ClassCastException.
     */
    public void showLoading(String tips, boolean needBackKey) {
        Activity activity = getActivity();
        if (null != activity) {
            ((BaseFragmentActivity)activity).showLoading(tips, needBackKey);
        }
    }

    public void showLoading(String tips) {
        Activity activity = getActivity();
        if (null != activity) {
            ((BaseFragmentActivity)activity).showLoading(tips, false);
        }
    }

    public void hideLoading() {
        Activity activity = getActivity();
        if (null != activity) {
            ((BaseFragmentActivity)activity).hideLoading();
        }
    }

    public void registerReceiver() {
        mReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_REFRESH_ORDER_DATA);
        // Needs an attached activity, because the receiver is registered on the activity and not
        // on the fragment.
        getActivity().registerReceiver(mReceiver, filter); // 注册
    }

    public void unRegisterReceiver() {
        // Skips unregistering when registerReceiver was never called.
        if (null != mReceiver) {
            getActivity().unregisterReceiver(mReceiver); // 反注册
        }
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onPushReceive();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    public void toast(String msg) {
        ToastHelper.show(getActivity(), msg);
    }

    /**
     * http返回的网络数据统一处理，特殊需求的页面可以直接重写此方法
     * @param result
     */
    public void httpResultHandler(Result result) {
        if (result.getCode() == Constants.CODE_SUCCESS) {
            onHttpSuccess(result);
        } else {
            onHttpFail(result);
        }
    }


    public void setType(boolean t1) {
        this.isType1 = t1;
    }

    /**
     * http请求成功，子类重写并实现自己对数据的处理
     * @param result
     */
    public abstract void onHttpSuccess(Result result);

    /**
     * http请求失败
     * @param result
     */
    public void onHttpFail(Result result) {
        // Shows the server message from the failed Result as a toast after logging it.
        CLog.i("onHttpFail() -- " + result.toString());
        toast(result.getMsg());
    }


}
