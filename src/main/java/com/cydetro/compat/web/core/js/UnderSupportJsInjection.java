package com.cydetro.compat.web.core.js;

import android.util.Log;
import android.webkit.WebView;

/**
 * below API 17 the system bridge exposes every public method of the object to the page (reflection
 * reaches Runtime.exec), so no interface is added there.
 */
public class UnderSupportJsInjection implements JsInjection {

    @Override
    public void addJavascriptInterface(WebView webView, Object object, String name) {
        Log.w("JsInjection", "javascript interface " + name + " not added: unsafe below API 17");
    }

    @Override
    public void unregister() {
    }
}
