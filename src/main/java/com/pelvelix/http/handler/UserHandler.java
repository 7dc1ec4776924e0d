/*
 * Account and work-state operations for a user, each forwarding the caller's form params and
 * callback unchanged to HttpUtils.request with its own fixed path. No state is held here, and
 * every result arrives later through the callback.
 */
package com.pelvelix.http.handler;

import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.http.utils.HttpUtils;
import com.pelvelix.interfaces.IUser;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

public class UserHandler implements IUser {
    /**
     * Only Constants.REQUEST_USER_LOGIN makes ResultHandler decode a LoginResult into the entity
     * and set the login success message.
     */
    @Override
    public void login(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, Constants.URL_USER_LOGIN, params, callBack);
    }

    @Override
    public void logout(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, Constants.URL_USER_LOGOUT, params, callBack);
    }

    @Override
    public void sendVerificationCode(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, Constants.URL_SEND_SEND_VERIFICATION_CODE, params, callBack);
    }

    @Override
    public void forgetPwd(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, Constants.URL_FORGET_PWD, params, callBack);
    }

    @Override
    public void resetPwd(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, Constants.URL_RESET_PWD, params, callBack);
    }

    @Override
    public void workingSwitch(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, Constants.URL_WORKING_SWITCH,params,callBack);
    }

    /**
     * Pair with Constants.REQUEST_WORKING_DATA to get a MissionData payload; other codes leave no
     * payload or follow whichever ResultHandler case matches them.
     */
    @Override
    public void getWorkingData(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, Constants.URL_REQUEST_WORKING_DATA,params,callBack);
    }

    @Override
    public void bindDevice(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, Constants.URL_REQUEST_BIND_DEVICE, params, callBack);
    }
}
