/*
 * Pass-through for account requests: login, logout, verification codes, password recovery and
 * reset, the working switch, working data and device binding. Each method obtains an object from
 * UserFactory.create() on every call and forwards the request code, params and callback unchanged,
 * keeping no state between calls, so any change to how a request is sent or answered belongs in
 * that object rather than here.
 */
package com.pelvelix.business;

import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.http.factory.UserFactory;

import java.util.HashMap;

public class UserBiz {

    public void login(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        UserFactory.create().login(requestCode, params, callBack);
    }
    
    public void logout(int requestCode, HashMap<String,String> params, IResultCallBack callBack){
        UserFactory.create().logout(requestCode, params, callBack);
    }

    public void sendVerificationCode(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        UserFactory.create().sendVerificationCode(requestCode, params, callBack);
    }

    public void forgetPwd(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        UserFactory.create().forgetPwd(requestCode, params, callBack);
    }

    public void resetPwd(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        UserFactory.create().resetPwd(requestCode, params, callBack);
    }

    public void workingSwitch(int requestCode, HashMap<String, String> params, IResultCallBack callBack){
        UserFactory.create().workingSwitch(requestCode, params, callBack);
    }

    public void getWorkingData(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        UserFactory.create().getWorkingData(requestCode, params, callBack);
    }

    public void bindDevice(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        UserFactory.create().bindDevice(requestCode, params, callBack);
    }

}
