/*
 * Does the same main-thread result routing as the action-bar base activity, but on a plain
 * FragmentActivity. Results posted through onResult reach the handler created in onCreate. The
 * handler hides the loading dialog and passes the result to httpResultHandler, which sends it to
 * onHttpSuccess or onHttpFail by its code. Here httpResultHandler is final, so subclasses cannot
 * intercept results before dispatch. The class also stores an isAlertVersion flag, set through
 * checkUpdate.
 */
package com.pelvelix.baselib.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.pelvelix.baselib.dialogs.Dialogs;
import com.pelvelix.baselib.utils.ToastHelper;
import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.entity.Order;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.Constants;

/**
 * 基类。完成一些基本操作。
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements IResultCallBack {
    protected final String TAG = getClass().getSimpleName();
    private Dialog loadingDialog;

    /**
     * 版本更新是否进行弹窗提示,默认未进行提示
     */
    protected boolean isAlertVersion;

    /**
     * Assigned in onCreate, so onResult must not be called before then.
     */
    protected Handler handler;

    public abstract void onHttpSuccess(Result result);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 在主线程处理请求结果
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Result result = (Result) msg.obj;
                // Every result, success or failure, closes the loading dialog before dispatch.
                hideLoading();
                httpResultHandler(result);
            }
        };
    }

    /**
     * Final, so the split between success and failure cannot be overridden; subclasses only supply
     * onHttpSuccess and may override onHttpFail.
     */
    public final void httpResultHandler(Result result) {
        if (result.getCode() == Constants.CODE_SUCCESS) {
            onHttpSuccess(result);
        } else {
            onHttpFail(result);
        }
    }

    @Override
    public void onResult(Result result) {
        // This may run on any thread; the handler delivers the Result on the main thread.
        Message msg = handler.obtainMessage();
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * 记录版本更新是否进行弹窗提示
     */
    public void checkUpdate(boolean isAlertVersion) {
        // Only stores the flag; no dialog is shown here.
        this.isAlertVersion = isAlertVersion;
    }

    public void toast(String toastContent) {
        ToastHelper.show(this, toastContent);
    }

    public void onHttpFail(Result result) {
        toast(result.getMsg());
    }

    public void showLoading(String message, boolean isCanceledOnOutside) {
        // Replaces any earlier dialog reference, so hideLoading reaches only this one.
        loadingDialog = Dialogs.getLoadingDialog(this, message, isCanceledOnOutside);
        loadingDialog.show();
    }

    public void showLoading(String message) {
        loadingDialog = Dialogs.getLoadingDialog(this, message, false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示联系的Dialog
     * show contact dialog
     *
     * @param order 订单
     */
    public void showContactDialog(Order order) {
        Dialogs.getContactDialog(this, order, true).show();
    }
}
