package com.pelvelix.http.handler;

import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.http.utils.HttpUtils;
import com.pelvelix.interfaces.ISystem;

import java.util.HashMap;

public class SystemHandler implements ISystem {
    @Override
    public void checkUpDate(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        // This path sits under /client, while the other handlers use /delivery.
        HttpUtils.request(requestCode, "/client/open/queryVersion.do", params, callBack);
    }
}
