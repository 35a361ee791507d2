package com.cydetro.compat.web.core.compat;

import android.util.Pair;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * static fixes for old WebView versions.
 */
public class WebViewCompat {

    /**
     * removes the interfaces that old system WebViews add by themselves; pages could reach Java
     * through them.
     */
    public static void removeSearchBoxJavaBridge(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * removes the WebView from its parent view.
     */
    public static void detachWebParent(WebView webView) {
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
    }

    /**
     * @return true and the message when t (or one of its causes) says that no WebView package is
     * installed or it cannot be loaded; false and null otherwise.
     */
    public static Pair<Boolean, String> isWebViewPackageException(Throwable t) {
        for (Throwable cause = t; cause != null; cause = cause.getCause()) {
            String text = cause.getClass().getName() + ": " + cause.getMessage();
            if (text.contains("MissingWebViewPackageException")
                    || text.contains("No WebView installed")
                    || text.contains("Failed to load WebView provider")) {
                return new Pair<>(true, cause.getMessage());
            }
        }
        return new Pair<>(false, null);
    }
}
