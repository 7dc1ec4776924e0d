/*
 * Declares an update check taking a request code, string parameters and callback.
 */
package com.pelvelix.interfaces;

import com.pelvelix.callback.IResultCallBack;

import java.util.HashMap;

/**
 * 功能：系统接口
 */

public interface ISystem {

    void checkUpDate(int requestCode, HashMap<String, String> userParameters, IResultCallBack callBack);
}
