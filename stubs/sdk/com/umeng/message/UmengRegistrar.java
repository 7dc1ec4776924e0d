/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves. There is
 * no push server behind it: the members the app calls, doing their work on this device only.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps this device's registration id while push is enabled.
 */
public class UmengRegistrar {
    private static final String PREFS = "umeng_push";
    private static final String KEY_ID = "registration_id";

    public static String getRegistrationId(Context ctx) {
        return prefs(ctx).getString(KEY_ID, "");
    }

    static String register(Context ctx) {
        String id = getRegistrationId(ctx);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs(ctx).edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    static String unregister(Context ctx) {
        String id = getRegistrationId(ctx);
        prefs(ctx).edit().remove(KEY_ID).commit();
        return id;
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
