/*
 * Declares one finance query taking a request code, parameters and callback.
 */
package com.pelvelix.interfaces;

import com.pelvelix.callback.IResultCallBack;

import java.util.HashMap;

public interface IFinance {
    void queryTodayOrderData(int requestCode, HashMap<String, String> userParameters, IResultCallBack callBack);
}
