/*
 * The signed-in user from the sign-in reply; userId goes into list and count requests, and
 * workType drives the on or off duty display and switch.
 */
package com.pelvelix.entity;

import com.pelvelix.base.BaseEntity;

/**
 * 用户信息
 */
public class UserInfo extends BaseEntity {
    private String userId;
    private String userName;
    private String nickName;
    private String mobile;
    private String workType; // 0 已下班，1 已上班

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * MyMsgActivity treats only "0" as off duty; every other value shows as on duty.
     */
    public String getWorkType() {
        return workType;
    }
}
