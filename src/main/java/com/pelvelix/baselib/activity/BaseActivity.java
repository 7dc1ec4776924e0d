/*
 * Gives activities a shared way to get results back onto the main thread. onResult,
 * sendMsgToMainThread and sendSuccessMsgToMainThread each wrap a Result in a Message and post it
 * to the handler that onCreate creates. The handler hides the loading dialog, then
 * httpResultHandler routes the result by its code to the abstract onHttpSuccess or to onHttpFail,
 * which by default shows the message as a toast. Because the handler is assigned in onCreate, all
 * three posting methods must only be called after onCreate has run.
 */
package com.pelvelix.baselib.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.pelvelix.baselib.dialogs.Dialogs;
import com.pelvelix.baselib.utils.ToastHelper;
import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.entity.Order;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.Constants;

public abstract class BaseActivity extends AppCompatActivity implements IResultCallBack {
    public final String TAG = getClass().getSimpleName();
    /**
     * Null until onCreate, and created there on the main thread, so every message posted to it is
     * handled on the main thread.
     */
    public Handler handler;
    /**
     * Holds only the dialog from the latest showLoading call; a second call replaces the
     * reference, so hideLoading then dismisses only the newer dialog.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow in the action bar; onOptionsItemSelected handles its click.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 在主线程处理请求结果
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Result result = (Result) msg.obj;
                // Hiding the dialog before dispatch means any result, success or failure, closes
                // the loading dialog.
                hideLoading();
                httpResultHandler(result);
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The up arrow reports android.R.id.home; finishing returns to the previous screen, and
        // true marks the click as consumed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onResult(Result result) {
        // This can be called from a worker thread; the handler moves the Result to the main
        // thread.
        Message msg = handler.obtainMessage();
        msg.obj = result;
        handler.sendMessage(msg);
    }

    public void showLoading(String message, boolean isCanceledOnOutside) {
        loadingDialog = Dialogs.getLoadingDialog(this, message, isCanceledOnOutside);
        loadingDialog.show();
    }

    public void showLoading(String message) {
        loadingDialog = Dialogs.getLoadingDialog(this, message, false);
        loadingDialog.show();
    }

    public void hideLoading() {
        // The dialog is null if showLoading was never called, and isShowing skips a dialog that is
        // already dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void toast(String toastContent) {
        ToastHelper.show(this, toastContent);
    }

    /**
     * Http 请求的成功操作
     */
    public abstract void onHttpSuccess(Result result);

    public void httpResultHandler(Result result) {
        // Any code other than CODE_SUCCESS counts as a failure.
        if (result.getCode() == Constants.CODE_SUCCESS) {
            onHttpSuccess(result);
        } else {
            onHttpFail(result);
        }
    }

    /**
     * 发消息给主线程
     * send message to main thread
     *
     * @param result 消息
     */
    public void sendMsgToMainThread(Result result) {
        Message msg = handler.obtainMessage();
        msg.obj = result;
        handler.sendMessage(msg);
    }

    public void sendSuccessMsgToMainThread(int requestCode, Object obj) {
        // Builds a success Result locally, so onHttpSuccess receives the given requestCode and obj
        // without any network call.
        Result result = new Result();
        result.setCode(Constants.CODE_SUCCESS);
        result.setRequestCode(requestCode);
        result.setObj(obj);
        Message msg = handler.obtainMessage();
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * Http 请求失败的操作
     */
    public void onHttpFail(Result result) {
        // Default failure handling shows the Result's message; subclasses can override this.
        toast(result.getMsg());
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
