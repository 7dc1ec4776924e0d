/*
 * Keeps one Activity in a public static field that any code can read.
 */
package com.pelvelix.deliver.base;

import android.app.Activity;

public class MainActivityHolder {

    public static Activity mainActivity;

}
