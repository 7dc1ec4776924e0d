/*
 * Declares eight account and working-state operations that share one signature: an int request
 * code, a HashMap of string parameters and an IResultCallBack. Every method returns void, so no
 * result comes back as a return value.
 */
package com.pelvelix.interfaces;

import com.pelvelix.callback.IResultCallBack;

import java.util.HashMap;

public interface IUser {

    void login(int requestCode, HashMap<String, String> userParameters, IResultCallBack callBack);

    void logout(int requestCode, HashMap<String, String> userParameters, IResultCallBack callBack);

    void forgetPwd(int requestCode, HashMap<String, String> userParameters, IResultCallBack callBack);

    void sendVerificationCode(int requestCode, HashMap<String, String> userParameters, IResultCallBack callBack);

    void resetPwd(int requestCode, HashMap<String, String> userParameters, IResultCallBack callBack);

    void workingSwitch(int requestCode, HashMap<String, String> userParameters, IResultCallBack callBack);

    void getWorkingData(int requestCode, HashMap<String, String> userParameters, IResultCallBack callBack);

    void bindDevice(int requestCode, HashMap<String, String> userParameters, IResultCallBack callBack);

}
