package com.cydetro.compat.web.core.callback;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * default callback: does nothing with each event. Extend it to override only the callbacks you need.
 */
public class SupportWebClient implements WebClient {

    /**
     * the webChromeClient the view currently uses (the wrapper around your own client).
     */
    protected WebChromeClient mWebChromeClient;

    public SupportWebClient() {
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebChromeClient = client;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
