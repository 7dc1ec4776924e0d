package com.pelvelix.http.handler;

import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.http.utils.HttpUtils;
import com.pelvelix.interfaces.IFinance;

import java.util.HashMap;

public class FinanceHandler implements IFinance {
    @Override
    public void queryTodayOrderData(int requestCode, HashMap<String, String> params,IResultCallBack callBack) {
        // Only the path is given; HttpUtils adds the prefix and posts params as a form.
        HttpUtils.request(requestCode, "/delivery/MemberTodayAmount.do", params, callBack);
    }
}
