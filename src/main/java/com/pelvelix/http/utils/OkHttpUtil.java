/*
 * Lazily builds one process-wide OkHttpClient with 30-second connect, read and write timeouts,
 * shared by all requests.
 */
package com.pelvelix.http.utils;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * okHttpUtils:http请求用到
 */
public class OkHttpUtil {

    private static volatile OkHttpClient mInstance;


    private OkHttpUtil() {

    }

    public static OkHttpClient getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtil.class) {
                // Double-checked locking: the volatile field, and full configuration before the
                // assignment, mean no thread sees a client without its timeouts.
                if (mInstance == null) {
                    OkHttpClient client = new OkHttpClient();
                    client.setConnectTimeout(30, TimeUnit.SECONDS);
                    client.setReadTimeout(30, TimeUnit.SECONDS);
                    client.setWriteTimeout(30, TimeUnit.SECONDS);
                    mInstance = client;
                }
            }
        }
        return mInstance;
    }
}
