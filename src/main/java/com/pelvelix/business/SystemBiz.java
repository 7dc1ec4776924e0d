/*
 * Passes the checkUpDate request, with its request code, params and callback, straight to the
 * object from SystemFactory.create().
 */
package com.pelvelix.business;

import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.http.factory.SystemFactory;

import java.util.HashMap;

public class SystemBiz {

    public void checkUpDate(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        SystemFactory.create().checkUpDate(requestCode, params, callBack);
    }

}
