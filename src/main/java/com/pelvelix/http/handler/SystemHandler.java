/*
 * Sends the update check as a form POST through HttpUtils; a requestCode of
 * Constants.REQUEST_CHECK_UPDATE makes ResultHandler decode an UpdateInfo from the reply.
 */
package com.pelvelix.http.handler;

import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.http.utils.HttpUtils;
import com.pelvelix.interfaces.ISystem;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

public class SystemHandler implements ISystem {
    @Override
    public void checkUpDate(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, Constants.URL_REQUEST_CHECK_UPDATE, params, callBack);
    }
}
