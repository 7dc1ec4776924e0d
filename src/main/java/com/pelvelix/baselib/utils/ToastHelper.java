/*
 * Shows a message as a long-duration Toast from any Context.
 */
package com.pelvelix.baselib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void show(Context ctx,String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

}
