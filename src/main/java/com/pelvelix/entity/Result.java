/*
 * Carries code and message, the request code that tells a shared callback which call answered, and
 * a payload held as an Object, a BaseEntity, a boolean flag or form parameters.
 */
package com.pelvelix.entity;

import com.pelvelix.base.BaseEntity;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

/**
 * The outcome of a request or of a dialog, handed to IResultCallBack. A new Result counts as a
 * success (code 200) until a code is set.
 */
public class Result extends BaseEntity {
    private int code = Constants.CODE_SUCCESS;
    private String msg;
    /**
     * Zero until set; callers such as InputPhoneActivity switch on it to tell replies apart.
     */
    private int requestCode;
    private Object obj;
    private BaseEntity entity;
    private boolean boolValue;
    /**
     * The parameters of the request; toString does not include them.
     */
    private HashMap<String, String> params;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public BaseEntity getEntity() {
        return entity;
    }

    public void setEntity(BaseEntity entity) {
        this.entity = entity;
    }

    public void setBoolValue(boolean boolValue) {
        this.boolValue = boolValue;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        // Prints every field except params.
        return "Result{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", requestCode=" + requestCode +
                ", obj=" + obj +
                ", entity=" + entity +
                ", boolValue=" + boolValue +
                '}';
    }
}
