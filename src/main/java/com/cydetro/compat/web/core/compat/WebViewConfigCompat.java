package com.cydetro.compat.web.core.compat;

import java.lang.reflect.Field;

/**
 * the system WebView before KitKat keeps a static config callback in android.webkit.BrowserFrame,
 * which holds the first WebView's context (its Activity) for the life of the process.
 */
public class WebViewConfigCompat {

    public interface WebViewConfigHandler {
        /**
         * drops the static config callback, so the Activity can be collected.
         */
        void destroyWebViewConfigCallback();
    }

    /**
     * below Jelly Bean.
     */
    public static class LowVersionHandler implements WebViewConfigHandler {
        @Override
        public void destroyWebViewConfigCallback() {
            clearBrowserFrameCallback();
        }
    }

    /**
     * Jelly Bean to KitKat.
     */
    public static class JellyBeanHandler implements WebViewConfigHandler {
        @Override
        public void destroyWebViewConfigCallback() {
            clearBrowserFrameCallback();
        }
    }

    /**
     * KitKat and later: the Chromium WebView keeps no such callback.
     */
    public static class KitKatHandler implements WebViewConfigHandler {
        @Override
        public void destroyWebViewConfigCallback() {
        }
    }

    private static void clearBrowserFrameCallback() {
        try {
            Field field = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            field.set(null, null);
        } catch (Exception ignored) {
            // not this WebView version.
        }
    }
}
