/*
 * Exercises the ad flows through AmberAds and the SDK managers under Robolectric, with the
 * application context and a foreground Activity set up before each test. After each test the
 * AmberAds singleton's managers are destroyed. Each test requests ads, idles the main looper so
 * the posted loads and callbacks run, then shows or places the ad and checks what it reports. The
 * cases are an interstitial and an app-open ad, a cached result-page interstitial, native and
 * banner views, the delayed native impression, a reward video reached after its first step fails,
 * and a unit that falls to its next step.
 */
package com.pririvo.app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.file.cleanfiles.SentEvents;
import com.dorroto.sdk.amberadsdk.ad.base.AbstractAd;
import com.dorroto.sdk.amberadsdk.admob.interstitial.AdMobInterstitialAd;
import com.dorroto.sdk.amberadsdk.admob.openad.AdMobOpenAd;
import com.dorroto.sdk.amberadsdk.admob.reward_video.AdMobRewardVideoAd;
import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.data.ControllerData;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.manager.AmberInterstitialManager;
import com.dorroto.sdk.amberadsdk.manager.AmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.gson.Gson;
import com.pririvo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The ad jobs as the app runs them: the SDK started as the application starts it, AmberAds and
 * AmberInterstitialManager called with the application context while an Activity is in front,
 * through the local ad config and the AdMob adapters on the Google Mobile Ads stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AmberAdsTest {

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A bare Activity, built and resumed, so that one is in front while ads are called with
        // the application context; the native tests also use it to host ad views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void destroyAds() {
        // AmberAds is a singleton, so without this its cached ads would carry into the next test's
        // can-show and need-load checks.
        AmberAds.getInstance().destroyAdManager();
    }

    /**
     * Runs every task queued on the main looper; the tests rely on loads and listener callbacks
     * being delivered there.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialAndAppOpenAdAreLoadedShownAndClosed() {
        // The guide page loads an interstitial, the start page an app-open ad.
        int[] unitIds = {R.string.FM_GuidePage_2st_New, R.string.FM_StartPage_New};
        // Paired by index with unitIds: the adapter class expected back for each unit.
        Class<?>[] adClasses = {AdMobInterstitialAd.class, AdMobOpenAd.class};
        for (int i = 0; i < unitIds.length; i++) {
            RecordingListener listener = new RecordingListener();
            // A new manager and listener per unit, so each recorded list holds only that unit's
            // events.
            new AmberInterstitialManager(app, app.getString(R.string.amber_ad_app_id), app.getString(unitIds[i]), listener).requestAd();
            idle();
            assertEquals(adClasses[i], listener.ad.getClass());
            assertTrue(listener.ad.isAdLoad());
            listener.ad.showAd();
            // Showing opens a dialog, and dismissing the latest one is what leads to the close
            // event checked below.
            ShadowDialog.getLatestDialog().dismiss();
            idle();

            // 'loaded step 0' means the first step of each unit's config filled; after the close
            // the used ad no longer counts as loaded.
            assertEquals(Arrays.asList("request", "loaded step 0", "impression", "close"), listener.events);
            assertFalse(listener.ad.isAdLoad());
        }
    }

    @Test
    public void cachedInterstitialIsShownOnceOnTheResultPage() {
        AmberAds ads = AmberAds.getInstance();
        ads.initInterstitialAd(app, R.string.FM_Clean_Result_Interstitial_New, true);
        // Already false right after init, before idling, while the load is only pending.
        assertFalse(ads.needLoadInterstitialAd());
        idle();
        assertTrue(ads.canShowInterstitialAd(R.string.FM_Clean_Result_Interstitial_New));

        ads.showInterstitialAd(R.string.FM_Clean_Result_Interstitial_New);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // After one show and close the cached ad is spent: it can't be shown again and a new load
        // is needed.
        assertFalse(ads.canShowInterstitialAd(R.string.FM_Clean_Result_Interstitial_New));
        assertTrue(ads.needLoadInterstitialAd());
    }

    @Test
    public void nativeAndBannerViewsAreDeliveredForTheAppLayout() {
        AmberAds ads = AmberAds.getInstance();
        // The home unit gets the app's native layout, while the security result unit is set up
        // with false and no layout, and comes back below as an AdView banner.
        ads.initBannerAndNativeAd(app, R.string.FM_HomePage_New, true, R.layout.ad_layout_home_native);
        ads.initBannerAndNativeAd(app, R.string.FM_Security_Result_Native_New, false);
        idle();

        View nativeView = ads.getNativeBannerAd(activity, R.string.FM_HomePage_New);
        // "Test Ad" is the title the loaded native ad fills into the app layout's ad_title.
        assertEquals("Test Ad", ((TextView) nativeView.findViewById(R.id.ad_title)).getText().toString());
        // AdMob's native ad view sits between the SDK's wrapper and the app layout.
        assertTrue(((ViewGroup) nativeView).getChildAt(0) instanceof UnifiedNativeAdView);
        assertTrue(ads.getNativeBannerAd(activity, R.string.FM_Security_Result_Native_New, false) instanceof AdView);
    }

    @Test
    public void nativeImpressionIsCountedAfterASecondOnScreen() {
        final List<String> events = new ArrayList<>();
        final View[] view = new View[1];
        // Binds only the title, which is enough for the impression check.
        AmberViewBinder viewBinder = new AmberViewBinder.Builder(R.layout.ad_layout_finish_native).titleId(R.id.ad_title).build();
        // The anonymous subclass overrides the loaded and impression callbacks without calling
        // super, so only the captured view and the recorded event come out of them.
        new AmberMultiNativeManager(app, app.getString(R.string.amber_ad_app_id), app.getString(R.string.FM_Clean_Result_Native_New),
                viewBinder, new AmberAds.NativeLoadListener(AmberAds.getInstance(), "unit", false, 0, app) {
            @Override
            public void onAdLoaded(AmberMultiNativeAd ad) {
                view[0] = ad.getAdView(null);
            }

            @Override
            public void onAdImpression(AmberMultiNativeAd ad) {
                events.add("impression");
            }
        }).requestAd();
        idle();
        // The view is set as content before the clock advances, since the impression is counted
        // from its time on screen.
        activity.setContentView(view[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // 900 ms on screen is under a second, so nothing yet; the next 600 ms brings it to 1500
        // ms, past the threshold.
        assertEquals(Arrays.asList(), events);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Arrays.asList("impression"), events);
    }

    @Test
    public void rewardVideoStartsAndCompletes() {
        // The install scan's unit with a malformed MoPub id: its first step, MoPub's reward video,
        // fails, so AdMob's reward video is the unit's ad.
        int unitId = R.string.FM_InstallScan_Result_Interstitial;
        // The config map is shared and mutable, so replacing this entry changes what the next load
        // reads for the unit.
        Map<String, ControllerData> units = AdConfigManager.getInstance().getAdMap();
        ControllerData unit = units.get(app.getString(unitId));
        Gson gson = new Gson();
        // Round-trips the unit through JSON with the first step's placement id swapped for a
        // malformed one, which yields a copy with every other field kept.
        units.put(app.getString(unitId), gson.fromJson(gson.toJson(unit)
                .replace(unit.getAdList().get(0).getPlacementId(), "not-a-mopub-id"), ControllerData.class));
        AmberAds ads = AmberAds.getInstance();
        ads.initInterstitialAd(app, unitId, false);
        idle();
        // amberInterstitialAdMap holds the loaded ad per unit resource id; with the first step
        // failed, it is AdMob's reward video.
        assertTrue(ads.amberInterstitialAdMap.get(unitId) instanceof AdMobRewardVideoAd);

        // Clears earlier logs so that the completion line found below comes from this show.
        ShadowLog.clear();
        ads.showInterstitialAd(unitId, false);
        // Advancing by the whole video duration lets it play to its end before the dialog is
        // dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedVideoAd.VIDEO_DURATION_MS));
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        // started: the app counts the show; completed: the SDK logs it; closed: the ad is used up.
        List<String> shown = new ArrayList<>();
        // Keeps only the show events, taking the unit name from each one's case parameter; exactly
        // one is expected.
        for (SentEvents.Event event : SentEvents.all()) {
            if (event.name.equals("ad_interstitial_show")) {
                shown.add(event.params.get("case"));
            }
        }
        assertEquals(Arrays.asList(app.getString(unitId)), shown);
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AmberAdSdk")) {
            logs.add(item.msg);
        }
        // The completion shows only in the SDK's log under the tag AmberAdSdk, as the unit name
        // plus a fixed message.
        assertTrue(logs.contains(app.getString(unitId) + ": reward video completed"));
        assertFalse(ads.canShowInterstitialAd(unitId, false));
    }

    @Test
    public void unitWhoseFirstStepFailsFallsToTheNext() {
        // Two steps on the same platform: step 0 has an invalid placement id, step 1 a valid one.
        AdConfigManager.getInstance().getAdMap().put("fallback", new Gson().fromJson("{\"ad_type\": 3, \"steps\": ["
                + "{\"platform\": 50002, \"step\": 0, \"placement_id\": \"not-an-ad-unit\"},"
                + "{\"platform\": 50002, \"step\": 1, \"placement_id\": \"ca-app-pub-3940256099942544/1033173712\"}]}",
                ControllerData.class));
        RecordingListener listener = new RecordingListener();
        new AmberInterstitialManager(app, app.getString(R.string.amber_ad_app_id), "fallback", listener).requestAd();
        idle();

        // The failed first step sends no error to the listener; only the request and the fill at
        // step 1 are reported.
        assertEquals(Arrays.asList("request", "loaded step 1"), listener.events);
    }

    /**
     * Records each callback as a string in order, so one assertEquals can compare the whole
     * sequence, and keeps the last loaded ad.
     */
    private static class RecordingListener implements AmberInterstitialAdListener {
        final List<String> events = new ArrayList<>();
        AmberInterstitialAd ad;

        @Override
        public void onAdRequest(AmberInterstitialAd interstitialAd) {
            events.add("request");
        }

        @Override
        public void onError(String error) {
            events.add("error " + error);
        }

        @Override
        public void onAdLoaded(AmberInterstitialAd interstitialAd) {
            ad = interstitialAd;
            // The cast to AbstractAd reads which config step filled, which tells a first-step fill
            // from a fallback.
            events.add("loaded step " + ((AbstractAd) interstitialAd).getAdStep());
        }

        @Override
        public void onAdClicked(AmberInterstitialAd interstitialAd) {
            events.add("click");
        }

        @Override
        public void onLoggingImpression(AmberInterstitialAd interstitialAd) {
            events.add("impression");
        }

        @Override
        public void onAdClose(AmberInterstitialAd interstitialAd) {
            events.add("close");
        }
    }
}
