package com.cydetro.compat.web.core.js;

import android.webkit.WebView;

/**
 * adds java objects to a WebView as javascript interfaces, and removes them again.
 */
public interface JsInjection {

    void addJavascriptInterface(WebView webView, Object object, String name);

    /**
     * removes every interface added through this injection.
     */
    void unregister();
}
