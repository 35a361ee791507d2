/*
 * Plain stand-in for the AdMixer SDK: ties a native ad to the app's view. A tap on the clickable views (or,
 * without a list, on the container) calls onAdWasClicked(); unRegisterTracking undoes it.
 */
package net.admixer.sdk;

import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class NativeAdSDK {

    private static final Map<View, List<View>> sClickViews = new WeakHashMap<>();

    public static void registerTracking(NativeAdResponse response, View container,
                                        NativeAdEventListener listener) {
        registerTracking(response, container, listener, null);
    }

    public static void registerTracking(NativeAdResponse response, View container,
                                        final NativeAdEventListener listener, List<View> clickables) {
        unRegisterTracking(container);
        List<View> views = clickables != null ? clickables : Collections.singletonList(container);
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onAdWasClicked());
            }
        }
        sClickViews.put(container, views);
    }

    public static void unRegisterTracking(View container) {
        List<View> views = sClickViews.remove(container);
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(null);
                }
            }
        }
    }
}
