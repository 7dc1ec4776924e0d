/*
 * Hands the queryTodayOrderData request, with its request code, params and callback unchanged, to
 * the object from FinanceFactory.create().
 */
package com.pelvelix.business;

import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.http.factory.FinanceFactory;

import java.util.HashMap;

public class FinanceBiz {
    public void queryTodayOrderData(int requestCode, HashMap<String,String> params, IResultCallBack callBack){
        FinanceFactory.create().queryTodayOrderData(requestCode, params, callBack);
    }
}
