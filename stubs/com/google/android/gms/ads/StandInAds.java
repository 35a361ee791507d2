/*
 * Stand-in for Google Mobile Ads (play-services-ads, 19.x API), which no reachable registry serves.
 * The stand-in's own helper (not part of the real API): it decides whether a request can be
 * filled, builds the plain placeholder ad views, posts the callbacks on the main thread and
 * follows the app's Activity in front, for the full-screen ads made with another context.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public final class StandInAds {

    /** An AdMob ad unit id: the publisher id, a slash and the unit number. */
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static WeakReference<Activity> sFront = new WeakReference<>(null);

    private StandInAds() {
    }

    /** From the SDK's start on, follows the Activity in front of the context's application. */
    static void followActivities(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (application == sApplication) {
            return;
        }
        sApplication = application;
        sFront = new WeakReference<>(null);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sFront = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sFront = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sFront.get() == activity) {
                    sFront = new WeakReference<>(null);
                }
            }
        });
    }

    /**
     * The Activity a full-screen ad is shown over: the given context if it is one, else the
     * Activity in front, or null when there is none.
     */
    public static Activity activityFor(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        Activity front = sFront.get();
        return front == null || front.isFinishing() ? null : front;
    }

    /**
     * Returns the error the request ends with, or null when it can be filled: a malformed ad unit
     * id is an invalid request, and without a connected network nothing can be loaded.
     */
    public static LoadAdError checkRequest(Context context, String adUnitId) {
        if (adUnitId == null || !AD_UNIT_ID.matcher(adUnitId).matches()) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID: " + adUnitId);
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error");
        }
        return null;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    /** Calls both load-failure forms of the listener, the deprecated code first. */
    static void failed(AdListener listener, LoadAdError error) {
        if (listener != null) {
            listener.onAdFailedToLoad(error.getCode());
            listener.onAdFailedToLoad(error);
        }
    }

    /** The paid value of a placeholder ad: it earns nothing. */
    public static void paid(OnPaidEventListener listener) {
        if (listener != null) {
            listener.onPaidEvent(new AdValue("USD", 0));
        }
    }

    /** The placeholder ad itself: dark text on a light solid block. */
    public static TextView createAdView(Context context, String text, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("Ad \u00b7 " + text);
        view.setTextColor(Color.parseColor("#212121"));
        view.setBackgroundColor(Color.parseColor("#FFE0B2"));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setOnClickListener(onClick);
        return view;
    }

    /**
     * Shows a full-screen placeholder ad over the activity, with a Close button. Dismissing it runs
     * onClose.
     */
    public static Dialog showFullScreen(Activity activity, String text, View.OnClickListener onClick, final Runnable onClose) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#FFE0B2"));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(createAdView(activity, text, onClick), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
