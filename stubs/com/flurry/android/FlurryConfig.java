/*
 * Plain stand-in for the Flurry remote-config SDK (a config server is not rebuilt, and no network is used):
 * it serves the local default config below. fetchConfig calls every registered listener later on the main
 * thread: onFetchSuccess, or onFetchError(false) when FlurryAgent was not built. activateConfig makes the
 * fetched values the ones getString returns and calls onActivateComplete(false) later on the main thread;
 * with nothing fetched it returns false.
 *
 * The default config has one key, "full": Base64 of a JSON document {"full_ads": "<JSON text>"} whose text is
 * {"ads": [{"mediation": {"enable", "appid"}, "full": {<place>: "<JSON text>"}}]}, each place's text being
 * {"first", "next", "ads": [{"id", "type", "mediation"[, "isShow"]}]}: the interstitial waterfall at app
 * start ("run_app": AdMob, then Audience Network, behind IronSource mediation) and the app-open ad.
 */
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlurryConfig {

    private static final FlurryConfig sInstance = new FlurryConfig();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<FlurryConfigListener> mListeners = new ArrayList<>();
    private Map<String, String> mFetched;
    private Map<String, String> mActive = Collections.emptyMap();

    public static FlurryConfig getInstance() {
        return sInstance;
    }

    public void registerListener(FlurryConfigListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(FlurryConfigListener listener) {
        mListeners.remove(listener);
    }

    public void fetchConfig() {
        final boolean fail = !FlurryAgent.isInitialized();
        mHandler.post(() -> {
            if (!fail) {
                mFetched = defaultConfig();
            }
            for (FlurryConfigListener listener : new ArrayList<>(mListeners)) {
                if (fail) {
                    listener.onFetchError(false);
                } else {
                    listener.onFetchSuccess();
                }
            }
        });
    }

    public boolean activateConfig() {
        if (mFetched == null) {
            return false;
        }
        mActive = mFetched;
        mFetched = null;
        mHandler.post(() -> {
            for (FlurryConfigListener listener : new ArrayList<>(mListeners)) {
                listener.onActivateComplete(false);
            }
        });
        return true;
    }

    public String getString(String key, String defaultValue) {
        String value = mActive.get(key);
        return value != null ? value : defaultValue;
    }

    private static Map<String, String> defaultConfig() {
        try {
            JSONObject runApp = new JSONObject()
                    .put("first", "1")
                    .put("next", "1")
                    .put("ads", new JSONArray()
                            .put(ad("ca-app-pub-3940256099942544/1033173712", "admob"))
                            .put(ad("YOUR_PLACEMENT_ID", "fb")));
            JSONObject openAds = new JSONObject()
                    .put("first", "1")
                    .put("next", "1")
                    .put("ads", new JSONArray()
                            .put(ad("ca-app-pub-3940256099942544/3419835294", "open_ads").put("isShow", "true")));
            JSONObject entry = new JSONObject()
                    .put("mediation", new JSONObject().put("enable", "true").put("appid", "IRONSOURCE_APP_KEY"))
                    .put("full", new JSONObject()
                            .put("run_app", runApp.toString())
                            .put("open_ads", openAds.toString()));
            String fullAds = new JSONObject().put("ads", new JSONArray().put(entry)).toString();
            String document = new JSONObject().put("full_ads", fullAds).toString();
            Map<String, String> config = new HashMap<>();
            config.put("full", Base64.encodeToString(document.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            return config;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ad(String id, String type) throws JSONException {
        return new JSONObject().put("id", id).put("type", type).put("mediation", "false");
    }
}
