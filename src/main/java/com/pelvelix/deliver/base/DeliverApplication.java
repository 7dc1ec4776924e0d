package com.pelvelix.deliver.base;

import android.app.Application;

import com.pelvelix.baselib.umeng.UmengUtils;

/**
 * Application subclass whose onCreate registers the push message handler.
 */
public class DeliverApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UmengUtils.onAppCreate(this);
    }
}
