/*
 * Robolectric tests for CompatWebView. They check that a registered SupportWebClient gets the
 * title and page-finished callbacks, and that a script added twice is loaded only once as a
 * javascript: URL. They also check that the nested-scroll variant honours the
 * nestedScrollingEnabled attribute, and that a failure to load the WebView provider surfaces from
 * the constructor with its own message.
 */
package com.cydetro.compat.web.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.AndroidRuntimeException;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.cydetro.compat.web.core.callback.SupportWebClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompatWebViewTest {

    @Test
    public void registeredClientGetsPageCallbacksAndScriptIsInjectedOnce() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> loaded = new ArrayList<>();
        // Records every URL passed to loadUrl: the page itself and any script the view injects
        // through the same call.
        CompatWebView webView = new CompatWebView(activity) {
            @Override
            public void loadUrl(String url) {
                loaded.add(url);
                super.loadUrl(url);
            }
        };
        List<String> events = new ArrayList<>();
        webView.registerWebClient(new SupportWebClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                events.add("title " + title);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                events.add("finished " + url);
            }
        });
        String script = "document.body.style.color='red'";
        webView.addJavascript(script);
        webView.addJavascript(script);
        // Called before the page loads; the clients that the shadow returns below are the ones
        // installed on the view by then.
        webView.prepare();

        String page = "file:///android_asset/licence.html";
        webView.loadUrl(page);
        // what the WebView engine calls while it loads the page
        ShadowWebView engine = shadowOf(webView);
        // Robolectric's WebView does not load pages, so the engine callbacks are fired by hand,
        // through the clients the shadow recorded, in the order a real load fires them.
        engine.getWebViewClient().onPageStarted(webView, page, null);
        engine.getWebChromeClient().onReceivedTitle(webView, "Licence");
        engine.getWebViewClient().onPageFinished(webView, page);

        // The registered client does not override onPageStarted, so only the title and finished
        // events are recorded, in the order they were fired.
        assertEquals(List.of("title Licence", "finished " + page), events);
        // One entry is the page and one is the script, so the duplicate addJavascript call added
        // no second injection.
        assertEquals(2, loaded.size());
        assertTrue(loaded.get(1).startsWith("javascript:"));
        assertTrue(loaded.get(1).contains(script));
    }

    @Test
    public void nestedScrollWebViewFromLayoutWithNestedScrollingAttribute() {
        // Builds the attributes as a layout would supply them, with nested scrolling switched on.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.nestedScrollingEnabled, "true").build();
        NestedScrollCompatWebView webView =
                new NestedScrollCompatWebView(Robolectric.setupActivity(Activity.class), attrs);
        assertTrue(webView.isNestedScrollingEnabled());
    }

    @Test
    @Config(shadows = NoWebViewPackage.class)
    public void viewWithoutWebViewPackageFailsWithThePackageFailure() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // destroy() from the superclass constructor's setOverScrollMode runs before the fields are set
        AndroidRuntimeException e = assertThrows(AndroidRuntimeException.class, () -> new CompatWebView(activity));
        // The exception that escapes carries the provider failure's own message rather than some
        // later error.
        assertTrue(e.getMessage().contains("No WebView installed"));
    }

    /** A device whose WebView package cannot be loaded. */
    @Implements(WebView.class)
    public static class NoWebViewPackage extends ShadowWebView {
        @Implementation
        @Override
        public void ensureProviderCreated() {
            throw new AndroidRuntimeException("Failed to load WebView provider: No WebView installed");
        }
    }
}
