/*
 * Sends each chrome callback to the delegate first, when one is set. Progress and title then also
 * reach the owning CompatWebView. Callbacks that return a value, plus custom-view show and
 * permission requests, fall back to WebChromeClient's own defaults when there is no delegate.
 * Icon, custom-view hide, window close and geolocation prompts are simply not passed on in that
 * case. The delegate can be replaced or cleared at any time through setDelegate.
 */
package com.cydetro.compat.web.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * installed by {@linkplain CompatWebView#setWebChromeClient(WebChromeClient)}: passes title and progress
 * to the view's registered clients, and every callback to the delegate (the client you set), if any.
 */
class WebChromeClientWrapper extends WebChromeClient {

    /**
     * The owning view. It gets progress and title after the delegate, whether or not a delegate is
     * set.
     */
    private final CompatWebView mWebView;
    /**
     * The app's own client, or null. It is read on every callback, so a change through setDelegate
     * applies from the next event on.
     */
    private WebChromeClient mDelegate;

    WebChromeClientWrapper(CompatWebView webView) {
        mWebView = webView;
    }

    /**
     * Passing null turns every callback back to the defaults or the no-op paths below.
     */
    void setDelegate(WebChromeClient delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The delegate runs before the view's clients, so they see each progress value only after
        // the app's client has handled it.
        if (mDelegate != null) {
            mDelegate.onProgressChanged(view, newProgress);
        }
        mWebView.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Same order as progress: the delegate first, then the view.
        if (mDelegate != null) {
            mDelegate.onReceivedTitle(view, title);
        }
        mWebView.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (mDelegate != null) {
            mDelegate.onReceivedIcon(view, icon);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // With no delegate, WebChromeClient's default result decides how the WebView handles the
        // alert. The same fallback applies to confirm, prompt, console, file chooser and window
        // creation below.
        return mDelegate != null ? mDelegate.onJsAlert(view, url, message, result)
                : super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return mDelegate != null ? mDelegate.onJsConfirm(view, url, message, result)
                : super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return mDelegate != null ? mDelegate.onJsPrompt(view, url, message, defaultValue, result)
                : super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return mDelegate != null ? mDelegate.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return mDelegate != null ? mDelegate.onShowFileChooser(view, filePathCallback, fileChooserParams)
                : super.onShowFileChooser(view, filePathCallback, fileChooserParams);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mDelegate != null) {
            mDelegate.onShowCustomView(view, callback);
        } else {
            // Showing falls back to the base class, but hiding below does nothing without a
            // delegate.
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mDelegate != null) {
            mDelegate.onHideCustomView();
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return mDelegate != null ? mDelegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (mDelegate != null) {
            mDelegate.onCloseWindow(window);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // With no delegate, nothing here invokes the callback for this origin.
        if (mDelegate != null) {
            mDelegate.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (mDelegate != null) {
            mDelegate.onPermissionRequest(request);
        } else {
            // The base class's default handling applies to the request when no delegate is set.
            super.onPermissionRequest(request);
        }
    }
}
