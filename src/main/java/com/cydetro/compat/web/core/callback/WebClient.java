package com.cydetro.compat.web.core.callback;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * page callbacks of a {@linkplain com.cydetro.compat.web.core.CompatWebView}, delivered to every
 * client registered with registerWebClient.
 */
public interface WebClient {

    void onReceivedTitle(WebView view, String title);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onProgressChanged(WebView view, int newProgress);
}
