/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves. There is
 * no push server behind it: the members the app calls, doing their work on this device only.
 */
package com.umeng.message;

public interface IUmengUnregisterCallback {
    void onUnregistered(String registrationId);
}
