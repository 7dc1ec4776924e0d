/*
 * Pass-through for order requests with no state of its own: each method obtains an object from
 * OrderFactory.create() on every call and hands it the request code, params and callback
 * unchanged, so all request work happens in that object.
 */
package com.pelvelix.business;

import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.http.factory.OrderFactory;

import java.util.HashMap;

public class OrderBiz {

    public void queryOrderData(int requestCode, HashMap<String,String> params, IResultCallBack callBack){
        OrderFactory.create().queryOrderData(requestCode, params, callBack);
    }

    public void acceptOrder(int requestCode, HashMap<String,String> params, IResultCallBack callBack){
        OrderFactory.create().acceptOrder(requestCode, params, callBack);
    }

    public void completeOrder(int requestCode, HashMap<String,String> params, IResultCallBack callBack){
        OrderFactory.create().completeOrder(requestCode, params, callBack);
    }

    public void todayOrderCount(int requestCode, HashMap<String,String> params, IResultCallBack callBack){
        OrderFactory.create().todayOrderCount(requestCode, params, callBack);
    }

}
