/*
 * Order operations, each a one-line forward of the caller's params and callback to
 * HttpUtils.request with its own fixed path. No state is kept, so the methods can be called in any
 * order.
 */
package com.pelvelix.http.handler;

import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.http.utils.HttpUtils;
import com.pelvelix.interfaces.IOrder;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

public class OrderHandler implements IOrder {
    /**
     * The reply is decoded as a List<Order> only when requestCode is Constants.REQUEST_ORDER_DATA,
     * since parsing keys on the code alone.
     */
    @Override
    public void queryOrderData(int requestCode, HashMap<String, String> params,IResultCallBack callBack) {
        HttpUtils.request(requestCode, Constants.URL_REQUEST_ORDER_DATA, params, callBack);
    }

    @Override
    public void acceptOrder(int requestCode, HashMap<String, String> params,IResultCallBack callBack) {
        HttpUtils.request(requestCode, Constants.URL_REQUEST_ACCEPT_ORDER, params, callBack);
    }

    @Override
    public void completeOrder(int requestCode, HashMap<String, String> params,IResultCallBack callBack) {
        HttpUtils.request(requestCode, Constants.URL_REQUEST_COMPLETE_ORDER, params, callBack);
    }

    @Override
    public void todayOrderCount(int requestCode, HashMap<String, String> params,IResultCallBack callBack) {
        HttpUtils.request(requestCode, Constants.URL_REQUEST_TODAY_ORDER_COUNT,params,callBack);
    }
}
