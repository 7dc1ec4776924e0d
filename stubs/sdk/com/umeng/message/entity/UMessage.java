/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves. There is
 * no push server behind it: the members the app calls, doing their work on this device only.
 */
package com.umeng.message.entity;

/**
 * A push message: builder_id chooses how its notification is built.
 */
public class UMessage {
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
}
