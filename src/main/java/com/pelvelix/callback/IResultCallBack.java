/*
 * Receives a Result; every Biz method passes one to its factory call.
 */
package com.pelvelix.callback;

import com.pelvelix.entity.Result;

public interface IResultCallBack {

    void onResult(Result result);

}
