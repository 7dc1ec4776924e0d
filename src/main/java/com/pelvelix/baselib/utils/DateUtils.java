/*
 * Formats the current moment with a caller-given SimpleDateFormat pattern in the device's default
 * locale.
 */
package com.pelvelix.baselib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 当前时间，按 pattern 格式化，例如 "HH:mm:ss"
     */
    public static String getCurrent(String pattern) {
        // A pattern that SimpleDateFormat cannot parse makes the constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
