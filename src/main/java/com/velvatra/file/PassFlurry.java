/*
 * Fetches remote configuration through the Flurry SDK and turns it into ad placement settings.
 * funcQueryFlurry starts the agent, swaps in a fresh config listener and fetches. When the config
 * is activated, initData decodes the Base64 "full" value, fills mListParamConfig with one
 * InterstitialModel per ad entry, and writes ad ids and flags into the SharedPreferences file
 * named after the package. checkFirst uses a persisted counter in the same preferences to decide
 * whether an ad is due. showOpenAdsMain reads the stored open-ads flag to choose between an
 * interstitial and an open ad. All state is static and shared by every caller.
 */
package com.velvatra.file;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PassFlurry {
    private static String TAG = PassFlurry.class.getName();
    /**
     * Keeps initData to at most one run per query, even if activation completes more than once.
     */
    private static boolean isCheckQuery = false;
    private static boolean isCheckChangeScreen = false;
    /**
     * Rebuilt from scratch by each initData run; it stays null until the first activation has been
     * parsed.
     */
    public static ArrayList<InterstitialModel> mListParamConfig;
    /** The listener of the latest query; the next query unregisters it before registering its own. */
    private static FlurryConfigListener mFlurryConfigListener;

    public static void funcQueryFlurry(Activity activity) {
        try {
            // Both flags are cleared so that a new query can parse the config again.
            isCheckQuery = false;
            isCheckChangeScreen = false;
            new FlurryAgent.Builder()
                    .withLogEnabled(false)
                    .build(activity, Base64Utils.decode("Nkg2Uk1NR1hXU0JCS1hGM0haQlE="));
            FlurryConfig flurryConfig = FlurryConfig.getInstance();
            // Removing the previous listener stops repeated queries from stacking callbacks that
            // would each run initData.
            if (mFlurryConfigListener != null) {
                flurryConfig.unregisterListener(mFlurryConfigListener);
            }
            flurryConfig.registerListener(mFlurryConfigListener = new FlurryConfigListener() {
                @Override
                public void onFetchSuccess() {
                    // Activates the fetched values; the parsing itself waits for
                    // onActivateComplete.
                    flurryConfig.activateConfig();
                    Log.e(TAG, "onFetchSuccess");
                }

                @Override
                public void onFetchError(boolean isRetrying) {
                    Log.e(TAG, "onFetchError");
                    // Set on the first fetch error of a query and cleared again by the next
                    // funcQueryFlurry call.
                    if (!isCheckChangeScreen) {
                        isCheckChangeScreen = true;
                    }
                }

                @Override
                public void onActivateComplete(boolean isCache) {
                    Log.e(TAG, "onActivateComplete");
                    // isCache is ignored: whether activation used cached or fresh values, only the
                    // first completion of a query parses.
                    if (!isCheckQuery) {
                        initData(flurryConfig, activity);
                        isCheckQuery = true;
                    }
                }

                @Override
                public void onFetchNoChange() {

                }
            });
            flurryConfig.fetchConfig();
        } catch (Exception ex) {
            // Any failure in setup or fetch is only logged; mListParamConfig and the stored ids
            // keep their previous values.
            Log.e(TAG, "Exception__total: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    private static void initData(FlurryConfig flurryConfig, Activity activity) {
        // A null activity skips parsing entirely, leaving the list and the preferences untouched.
        if (activity != null) {
            try {
                // The list is replaced before parsing, so a JSON error part way through leaves
                // only the entries added up to that point.
                mListParamConfig = new ArrayList<>();
                // A missing key yields "-1", which is passed to decode like any other value.
                String strfull = flurryConfig.getString("full", "-1");
                String strfullDecode = Base64Utils.decode(strfull);
                // full_ads holds a JSON document as a string, so it is parsed a second time.
                String full_ads = new JSONObject(strfullDecode).getString("full_ads");
                JSONObject jsData = new JSONObject(full_ads);
                JSONArray jsonArray = jsData.getJSONArray("ads");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject js = jsonArray.getJSONObject(j);
                    JSONObject jsMediation = js.getJSONObject("mediation");
                    // The mediation flag and app id are written for each element of ads, so with
                    // several elements the last one wins.
                    setMediation(activity, jsMediation.getString("enable"));
                    setIdIronSource(activity, jsMediation.getString("appid"));
                    JSONObject jsFullAds = js.getJSONObject("full");
                    // Each key of full is a placement name. Its value is again a JSON string
                    // holding its own ads array plus the first and next counts.
                    JSONArray placeNames = jsFullAds.names();
                    for (int m = 0; m < placeNames.length(); m++) {
                        JSONObject jsData2 = new JSONObject(jsFullAds.getString(placeNames.get(m).toString()));
                        JSONArray jsListParam = jsData2.getJSONArray("ads");
                        for (int i = 0; i < jsListParam.length(); i++) {
                            JSONObject jsOpenAds = jsListParam.getJSONObject(i);
                            // first and next belong to the placement, so every ad in one placement
                            // shares them; the placement string is parsed again on each iteration.
                            String first = new JSONObject(jsFullAds.getString(placeNames.get(m).toString())).getString("first");
                            String next = new JSONObject(jsFullAds.getString(placeNames.get(m).toString())).getString("next");
                            InterstitialModel interstitialModel = new InterstitialModel();
                            interstitialModel.setId(jsOpenAds.getString("id"));
                            interstitialModel.setNameParam(placeNames.get(m).toString());
                            interstitialModel.setType(jsOpenAds.getString("type"));
                            // parseInt throws NumberFormatException, which the JSONException
                            // handler below does not catch.
                            interstitialModel.setFirst(Integer.parseInt(first));
                            interstitialModel.setNext(Integer.parseInt(next));
                            interstitialModel.setMediation(jsOpenAds.getString("mediation"));
                            mListParamConfig.add(interstitialModel);
                            // Only the open_ads, admob and fb types store an id. Other types stay
                            // in the list but write nothing, and a later entry of the same type
                            // overwrites the earlier id.
                            switch (jsOpenAds.getString("type")) {
                                case "open_ads":
                                    setIdOpenAds(activity, jsOpenAds.getString("id"));
                                    setEnableOpenAds(activity, jsOpenAds.getString("isShow"));
                                    Log.e(TAG, "AAAAAA_OpenAds: " + jsOpenAds.getString("id") + " isShow: " + jsOpenAds.getString("isShow"));
                                    break;
                                case "admob":
                                    setIdInterstitialAdMob(activity, jsOpenAds.getString("id"));
                                    Log.e(TAG, "AAAAAA_AdMob: " + jsOpenAds.getString("id"));
                                    break;
                                case "fb":
                                    setIdInterstitialFB(activity, jsOpenAds.getString("id"));
                                    Log.e(TAG, "AAAAAA_FB: " + jsOpenAds.getString("id") + "..." + placeNames.get(m).toString());
                                    break;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "full_Exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    /**
     * The counter starts at 1 when unset. With first 3 and next 2: counts 1 and 2 return false and
     * advance, and 3 returns true without advancing. At 4, sinceFirst is 1, so the counter
     * advances to 5, where 2 % 2 == 0 returns true. A true result leaves the counter where it is,
     * so the ad stays due until setCount moves it on. A first or next of 0 returns false without
     * touching the counter.
     */
    public static boolean checkFirst(Activity activity, int first, int next) {
        int number = getCount(activity);
        if (first == 0 || next == 0) {
            return false;
        }
        if (number < first) {
            number++;
            PassFlurry.setCount(activity, number);
            return false;
        }
        if (number == first) {
            return true;
        }
        int sinceFirst = number - first;
        if (sinceFirst % next == 0) {
            return true;
        }
        number++;
        PassFlurry.setCount(activity, number);
        return false;
    }

    /**
     * Every setter and getter here uses the private preferences file named after the package.
     * apply updates the in-memory values at once and writes to disk asynchronously, so a read
     * right afterwards already sees the new value.
     */
    private static void setIdOpenAds(Activity activity, String configValue) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ID_OPEN_ADS", configValue);
        editor.apply();
    }

    private static String getIdOpenAds(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // "1" is returned until a parsed config has stored an id.
        return prefs.getString("ID_OPEN_ADS", "1");
    }

    private static void setEnableOpenAds(Activity activity, String configValue) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ENABLE_OPEN_ADS", configValue);
        editor.apply();
    }

    private static String getEnableOpenAds(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString("ENABLE_OPEN_ADS", "1");
    }

    private static void setIdInterstitialAdMob(Activity activity, String configValue) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("TYPE_INTERSTITIAL_ADMOB", configValue);
        editor.apply();
    }

    public static String getIdInterstitialAdMob(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString("TYPE_INTERSTITIAL_ADMOB", "1");
    }

    private static void setIdInterstitialFB(Activity activity, String configValue) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("TYPE_INTERSTITIAL_FAN", configValue);
        editor.apply();
    }

    public static String getIdInterstitialFB(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString("TYPE_INTERSTITIAL_FAN", "1");
    }

    private static void setIdIronSource(Activity activity, String configValue) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ID_IRON_SOURCE", configValue);
        editor.apply();
    }

    public static String getIdIronSource(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString("ID_IRON_SOURCE", "IRONSOURCE_APP_KEY");
    }

    private static void setMediation(Activity activity, String mediation) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ID_MEDIATION", mediation);
        editor.apply();
    }

    public static String getMediation(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // The mediation value is kept exactly as the config gives it; nothing here turns it into a
        // boolean.
        return prefs.getString("ID_MEDIATION", "1");
    }

    public static void setCount(Activity activity, int count) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("NUMBER_COUNT", count);
        editor.apply();
    }

    private static int getCount(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt("NUMBER_COUNT", 1);
    }

    private static boolean getHomeClick(Context activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean("CONSTANT_HOME", false);
    }

    public static void showOpenAdsMain(Activity activity) {
        // Only the exact string "false" routes to the interstitial with the "run_app" placement.
        // The unset default "1", or any other value, fetches an open ad with the stored id.
        if (getEnableOpenAds(activity).equals("false")) {
            InterstitialController.funcLoadInterstitial(activity, "run_app", true);
        } else {
            OpenAdsMain.fetchAd(activity, PassFlurry.getIdOpenAds(activity));
        }
    }

}
