/*
 * Saves and reads strings in one private SharedPreferences file, opened by whichever method runs
 * first and cached in a static field for all later calls.
 */
package com.pelvelix.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPHelper {

    private static SharedPreferences sp;

    private static final String DELIVER_SP_FILE_NAME = "deliver_sp_file.xml";

    public static void saveData(Context ctx, String key, String value) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(DELIVER_SP_FILE_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getData(Context ctx, String key) {
        if (sp == null) {
            sp = ctx.getSharedPreferences(DELIVER_SP_FILE_NAME, Context.MODE_PRIVATE);
        }
        // Returns null for a key that was never saved.
        return sp.getString(key, null);
    }
}
