/*
 * Sends the today-order-data query as a form POST through HttpUtils to a fixed path; the caller's
 * requestCode, not the path, decides how ResultHandler parses the reply.
 */
package com.pelvelix.http.handler;

import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.http.utils.HttpUtils;
import com.pelvelix.interfaces.IFinance;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

public class FinanceHandler implements IFinance {
    @Override
    public void queryTodayOrderData(int requestCode, HashMap<String, String> params,IResultCallBack callBack) {
        HttpUtils.request(requestCode, Constants.URL_REQUEST_TODAY_ORDER_DATA, params, callBack);
    }
}
