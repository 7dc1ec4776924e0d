package com.pelvelix.http.handler;

import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.http.utils.HttpUtils;
import com.pelvelix.interfaces.IUser;

import java.util.HashMap;

/**
 * Each method only posts params to its path. Nothing here checks which keys the server expects.
 */
public class UserHandler implements IUser {
    @Override
    public void login(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        // login, SendCaptcha and forgetPwd are under /delivery/open/, unlike the other calls here.
        // ResultHandler decodes a LoginResult only for requestCode 1.
        HttpUtils.request(requestCode, "/delivery/open/systemUser/MemberLogin.do", params, callBack);
    }

    @Override
    public void logout(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, "/delivery/loginOut.do", params, callBack);
    }

    @Override
    public void sendVerificationCode(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, "/delivery/open/SendCaptcha.do", params, callBack);
    }

    @Override
    public void forgetPwd(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, "/delivery/open/forgetPwd.do", params, callBack);
    }

    @Override
    public void resetPwd(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, "/delivery/resetPassword.do", params, callBack);
    }

    @Override
    public void workingSwitch(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, "/delivery/updateWorkType.do",params,callBack);
    }

    @Override
    public void getWorkingData(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, "/delivery/MemberSuccessPercent.do",params,callBack);
    }

    @Override
    public void bindDevice(int requestCode, HashMap<String, String> params, IResultCallBack callBack) {
        HttpUtils.request(requestCode, "/delivery/systemUser/deviceToken.do", params, callBack);
    }
}
