package com.cydetro.compat.web.core.compat;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * the Jelly Bean MR1 (API 17) WebView crashes in its accessibility injector when accessibility is on:
 * there the accessibility state is switched off while the WebView lives, and reset on destroy.
 */
public class AccessibilityCompat {

    private final AccessibilityManager mManager;
    private final boolean mSwitchedOff;

    public AccessibilityCompat(WebView webView) {
        mManager = (AccessibilityManager) webView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        mSwitchedOff = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1
                && mManager != null && mManager.isEnabled() && setAccessibilityEnabled(false);
    }

    /**
     * gives accessibility back its original state.
     */
    public void resetAccessibilityEnabled() {
        if (mSwitchedOff) {
            setAccessibilityEnabled(true);
        }
    }

    private boolean setAccessibilityEnabled(boolean enabled) {
        try {
            Method setState = AccessibilityManager.class.getDeclaredMethod("setState", int.class);
            setState.setAccessible(true);
            // state bit 1: accessibility enabled.
            setState.invoke(mManager, enabled ? 1 : 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
