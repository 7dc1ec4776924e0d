/*
 * Supplies a fixed page address to the web-view base activity and sets the screen title; HTTP
 * results are not handled here.
 */
package com.pelvelix.deliver.activities.deliver;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelvelix.baselib.activity.BaseWebViewActivity;
import com.pelvelix.entity.Result;

/**
 * 派送分布
 *
 */
public class DeliverDistributionActivity extends BaseWebViewActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("派送分布");
    }

    /**
     * No request on this screen needs its reply handled, so the body stays empty.
     */
    @Override
    public void onHttpSuccess(Result result) {

    }

    @Override
    protected String getInitUrl() {
        return "http://203.0.113.10:8080/examples/map.html";
    }
}
