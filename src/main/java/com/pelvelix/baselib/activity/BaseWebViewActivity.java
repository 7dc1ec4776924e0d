package com.pelvelix.baselib.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvelix.baselib.R;

/**
 * Shows the page from getInitUrl in a WebView with JavaScript on; links open inside it.
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    protected WebView mWebView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mWebView = (WebView) findViewById(R.id.wv_content);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getInitUrl());
    }

    /**
     * @return 打开时加载的页面
     */
    protected abstract String getInitUrl();
}
