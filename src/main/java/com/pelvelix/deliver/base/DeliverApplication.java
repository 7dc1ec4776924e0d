package com.pelvelix.deliver.base;

import android.app.Application;

/**
 * Application subclass whose onCreate only defers to the framework default.
 */
public class DeliverApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
