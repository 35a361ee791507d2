/*
 * Adds interfaces through WebView's own bridge and records each name. unregister() then removes
 * them all from the WebView last passed to add and forgets it.
 */
package com.cydetro.compat.web.core.js;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * API 17 and later: the system bridge, which exposes only methods annotated with
 * {@linkplain android.webkit.JavascriptInterface}.
 */
public class JellyBeanJsInjection implements JsInjection {

    private WebView mWebView;
    private final List<String> mNames = new ArrayList<>();

    @Override
    public void addJavascriptInterface(WebView webView, Object object, String name) {
        mWebView = webView;
        webView.addJavascriptInterface(object, name);
        mNames.add(name);
    }

    @Override
    public void unregister() {
        // Before any add, mNames is empty, so the still-null mWebView is never touched.
        for (String name : mNames) {
            mWebView.removeJavascriptInterface(name);
        }
        mNames.clear();
        mWebView = null;
    }
}
