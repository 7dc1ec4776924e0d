/*
 * Converts a dp size to whole pixels using the screen density, rounding to the nearest pixel.
 */
package com.pelvelix.baselib.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp 转成 px，按屏幕密度四舍五入
     */
    public static int dip2px(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds rather than truncates: 3dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.0, so 5; the cast alone would give 4.
        return (int) (dp * scale + 0.5f);
    }
}
