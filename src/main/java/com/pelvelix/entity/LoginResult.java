/*
 * Sign-in reply filled by JsonUtils through its fields: the session token, the user and the store.
 * There are no setters, so the values only ever come from decoded JSON.
 */
package com.pelvelix.entity;

import com.pelvelix.base.BaseEntity;

/**
 * 登陆结果：会话 token、用户信息和所属门店
 */
public class LoginResult extends BaseEntity {
    private String tokenStr;
    private UserInfo userInfo;
    private Store store;

    public String getTokenStr() {
        return tokenStr;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Store getStore() {
        return store;
    }
}
