/*
 * Declares four order operations that share one signature: an int request code, a HashMap of
 * string parameters and an IResultCallBack, with nothing returned to the caller directly.
 */
package com.pelvelix.interfaces;

import com.pelvelix.callback.IResultCallBack;

import java.util.HashMap;

public interface IOrder {

    void queryOrderData(int requestCode, HashMap<String, String> userParameters, IResultCallBack callBack);

    void todayOrderCount(int requestCode, HashMap<String, String> userParameters, IResultCallBack callBack);

    void acceptOrder(int requestCode, HashMap<String, String> userParameters, IResultCallBack callBack);

    void completeOrder(int requestCode, HashMap<String, String> userParameters, IResultCallBack callBack);
}
