/*
 * Builds the app's small modal dialogs: a loading box, confirmation prompts, an update prompt, a
 * contact action sheet and a server picker. Each method inflates its own layout and wires up the
 * button clicks. It then applies the same window setup: a transparent background, no title, the
 * content view, a width of 300 dp, a wrapped height and a light dim. On the buttons that report
 * back, the dialog is cancelled first, then a Result carrying the caller's requestCode and object
 * goes to the callback. None of these methods calls show(), so callers must show the returned
 * dialog themselves.
 */
package com.pelvelix.baselib.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvelix.baselib.R;
import com.pelvelix.baselib.utils.DensityUtil;
import com.pelvelix.baselib.utils.PhoneUtils;
import com.pelvelix.baselib.utils.SPHelper;
import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.entity.Order;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.CLog;
import com.pelvelix.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Dialogs {
    public static Dialog getLoadingDialog(final Activity ctx, String msg, boolean cancelable) {
        final Dialog dialog = new Dialog(ctx);
        View v = ctx.getLayoutInflater().inflate(R.layout.loading, null);
        TextView tvMsg = (TextView) v.findViewById(R.id.tv_loading_hint);
        // When msg is null or empty, the layout's default hint text stays.
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }

        Window win = dialog.getWindow();
        // Colour 0 is fully transparent, so only the inflated layout is drawn and the platform
        // dialog frame is not.
        win.setBackgroundDrawable(new ColorDrawable(0));
        // This must come before setContentView below, because the platform rejects feature
        // requests once content has been added.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setContentView(v);
        WindowManager.LayoutParams params = win.getAttributes();
        // Converted from dp so the dialog keeps the same physical width on screens of any density.
        params.width = DensityUtil.dip2px(ctx, 300f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Darkens the activity behind by 0.3 on the 0-to-1 dim scale.
        params.dimAmount = 0.3f;

        // Changes to params take effect only once they are written back here.
        win.setAttributes(params);
        return dialog;
    }

    /**
     * 确认对话框
     */
    public static Dialog yesOrNo(Activity ctx, String msg, final int requestCode, final Object obj, final IResultCallBack callBack, boolean cancelable) {
        // The loading dialog has no buttons, so it closes only through the caller's dismiss or, if
        // cancelable, the back key.
        final Dialog dialog = new Dialog(ctx);
        View v = ctx.getLayoutInflater().inflate(R.layout.dialog_yes_or_no, null);
        TextView tvMsg = (TextView) v.findViewById(R.id.tv_yes_no_msg);
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }
        Button btnYes = (Button) v.findViewById(R.id.btn_dialog_ok);
        Button btnNo = (Button) v.findViewById(R.id.btn_dialog_cancel);
        // Cancel only closes the dialog; the callback hears nothing, so callers must treat silence
        // as a no.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Result result = new Result();
                result.setRequestCode(requestCode);
                result.setBoolValue(true);
                result.setObj(obj);
                // Only a confirmation reaches the callback, with boolValue true and the caller's
                // obj handed back; callBack must not be null, or this click throws.
                callBack.onResult(result);
            }
        });

        // Uses the same window setup as getLoadingDialog, including requestFeature before
        // setContentView.
        Window win = dialog.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setContentView(v);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = DensityUtil.dip2px(ctx, 300f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.3f;

        win.setAttributes(params);
        return dialog;
    }

    /**
     * 确认对话框
     */
    public static Dialog yes(Activity ctx, String msg, boolean cancelable) {
        // A single-button notice: OK just closes it and reports nothing to anyone.
        final Dialog dialog = new Dialog(ctx);
        View v = ctx.getLayoutInflater().inflate(R.layout.dialog_yes, null);
        TextView tvMsg = (TextView) v.findViewById(R.id.tv_yes_no_msg);
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }
        Button btnYes = (Button) v.findViewById(R.id.btn_dialog_ok);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        Window win = dialog.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setContentView(v);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = DensityUtil.dip2px(ctx, 300f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.3f;

        win.setAttributes(params);
        return dialog;
    }

    /**
     * 更新提示对话框
     */
    public static Dialog updateDialog(Activity ctx, String msg, final int requestCode, final Object obj, final IResultCallBack callBack, boolean cancelable) {
        // Unlike yesOrNo, both buttons here report to the callback.
        final Dialog dialog = new Dialog(ctx);
        View v = ctx.getLayoutInflater().inflate(R.layout.dialog_update, null);
        TextView tvMsg = (TextView) v.findViewById(R.id.tv_yes_no_msg);
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }
        Button btnYes = (Button) v.findViewById(R.id.btn_dialog_ok);
        Button btnNo = (Button) v.findViewById(R.id.btn_dialog_cancel);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                Result result = new Result();
                // Declining is reported as requestCode plus 10000 with boolValue false, so one
                // callback can tell the answers apart: with requestCode 3, updating sends 3 and
                // declining sends 10003.
                result.setRequestCode(requestCode + 10000);
                result.setBoolValue(false);
                result.setObj(obj);
                callBack.onResult(result);
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                Result result = new Result();
                // Accepting sends the caller's own requestCode with boolValue true.
                result.setRequestCode(requestCode);
                result.setBoolValue(true);
                result.setObj(obj);
                callBack.onResult(result);
            }
        });

        Window win = dialog.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setContentView(v);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = DensityUtil.dip2px(ctx, 300f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.3f;

        win.setAttributes(params);
        return dialog;
    }

    /**
     * 联系人名字点后显示拨号界面
     */
    public static Dialog getContactDialog(final Activity ctx, final Order order, boolean cancelable) {
        // order must not be null; its receiver and phone fill the title, and the helpers below
        // read them.
        final Dialog dialog = new Dialog(ctx);
        View v = ctx.getLayoutInflater().inflate(R.layout.dialog_contact, null);

        View vCall = v.findViewById(R.id.tv_call);
        View vMsm = v.findViewById(R.id.tv_send_msm);
        View vAddContact = v.findViewById(R.id.tv_add_contact);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_contact_title);

        // The title joins the receiver and phone with a dash; a null field shows up as the text
        // null.
        tvTitle.setText(order.getReceiver() + "-" + order.getReceivePhone());

        vCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action runs before the dialog is cancelled; ctx and order are final so
                // these listeners can use them.
                PhoneUtils.call(ctx, order.getReceivePhone());
                dialog.cancel();
            }
        });
        vMsm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.sendMsm(ctx, order);
                dialog.cancel();
            }
        });
        vAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.AddContacts(ctx, order);
                dialog.cancel();
            }
        });

        Window win = dialog.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setContentView(v);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = DensityUtil.dip2px(ctx, 300f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.3f;

        win.setAttributes(params);
        return dialog;
    }


    /**
     * 服务器选择
     */
    public static Dialog serverSelector(final Activity ctx, boolean cancelable) {
        final Dialog dialog = new Dialog(ctx);
        View v = ctx.getLayoutInflater().inflate(R.layout.dialog_server_selector, null);
        final Spinner sp = (Spinner) v.findViewById(R.id.sp_server_selector);

        // Each entry maps the key text to a server base address, and the SimpleAdapter below draws
        // that key into text1.
        List<HashMap<String, String>> data = new ArrayList<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("text", "http://203.0.113.10:8081/app");
        data.add(map1);
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("text", "http://server.example/app");
        data.add(map2);

        BaseAdapter adapter = new SimpleAdapter(ctx,
                data,
                android.R.layout.simple_dropdown_item_1line,
                new String[]{"text"},
                new int[]{android.R.id.text1});

        sp.setAdapter(adapter);
        // The first entry is preselected, so OK always finds a selected item.
        sp.setSelection(0);

        Button btnYes = (Button) v.findViewById(R.id.btn_dialog_ok);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItem returns the row map given to SimpleAdapter, which is why this
                // cast holds.
                HashMap<String, String> map = (HashMap<String, String>) sp.getSelectedItem();
                CLog.i("server: -- " + map.get("text"));
                // Changing this static field switches the request prefix for the rest of this
                // process, and the same value is stored under the key server through SPHelper.
                Constants.DOMAIN_NAME_PREFIX = map.get("text");
                SPHelper.saveData(ctx, "server", map.get("text"));
                // The dialog closes only after the choice is applied and saved.
                dialog.cancel();
            }
        });

        Window win = dialog.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.requestFeature(Window.FEATURE_NO_TITLE);
        // When cancelable is false, the back key cannot close the picker, so OK is the only way
        // out.
        dialog.setCancelable(cancelable);
        dialog.setContentView(v);
        WindowManager.LayoutParams params = win.getAttributes();
        // Same 300 dp width as the other dialogs, so the spinner's dropdown lines up with the
        // buttons.
        params.width = DensityUtil.dip2px(ctx, 300f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.3f;

        win.setAttributes(params);
        return dialog;
    }
}
