/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves. There is
 * no push server behind it: the members the app calls, doing their work on this device only.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One agent per application. Enabling registers this device under an id (kept by UmengRegistrar)
 * that the register callback receives; disabling drops it.
 */
public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private boolean debugMode;
    private int notificationPlaySound;
    private int muteDurationSeconds;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context ctx) {
        Context app = ctx.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * The handler a delivered message goes to: the one set last.
     */
    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    public void setNotificationPlaySound(int notificationPlaySound) {
        this.notificationPlaySound = notificationPlaySound;
    }

    public void setMuteDurationSeconds(int muteDurationSeconds) {
        this.muteDurationSeconds = muteDurationSeconds;
    }

    public void onAppStart() {
    }

    public void enable() {
        UmengRegistrar.register(context);
    }

    public void enable(final IUmengRegisterCallback callback) {
        final String id = UmengRegistrar.register(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegistered(id);
            }
        });
    }

    public void disable() {
        UmengRegistrar.unregister(context);
    }

    public void disable(final IUmengUnregisterCallback callback) {
        final String id = UmengRegistrar.unregister(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onUnregistered(id);
            }
        });
    }
}
