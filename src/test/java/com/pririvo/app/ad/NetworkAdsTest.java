/*
 * Loads and shows ads of the MoPub, AdMixer, PubNative and Smaato adapters through the SDK
 * managers. Each test uses unitOf to pick one platform's step out of the app's ad config and
 * register it as a one-step unit. A Recorder collects the callbacks in order and keeps the loaded
 * ad, and the test then shows or places the ad, advances the main looper and compares the event
 * list. Setup builds a foreground Activity and idles once; teardown destroys AmberAds' managers.
 * Further tests cover the application-context failure, a reward video loaded from the head of its
 * unit, and a float ad in its own window.
 */
package com.pririvo.app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.file.cleanfiles.SentEvents;
import com.dorroto.sdk.amberadsdk.ad.core.IFloatAd;
import com.dorroto.sdk.amberadsdk.ad.options.FloatAdOptions;
import com.dorroto.sdk.amberadsdk.admixer.interstitial.AdMixerInterstitialAd;
import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.data.AdData;
import com.dorroto.sdk.amberadsdk.data.ControllerData;
import com.dorroto.sdk.amberadsdk.float_.base.AmberFloatAdListener;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.manager.AmberFloatAdManager;
import com.dorroto.sdk.amberadsdk.manager.AmberInterstitialManager;
import com.dorroto.sdk.amberadsdk.manager.AmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.manager.IAmberMultiNativeManager;
import com.dorroto.sdk.amberadsdk.mopub.interstitial.MoPubInterstitialAd;
import com.dorroto.sdk.amberadsdk.mopub.reward.MoPubRewardVideoAd;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAd;
import com.dorroto.sdk.amberadsdk.multinative.base.AmberMultiNativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.pubnative.interstitial.PubNativeInterstitialAd;
import com.dorroto.sdk.amberadsdk.smaato.interstitial.SmaatoInterstitialAd;
import com.google.gson.Gson;
import com.pririvo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The MoPub, AdMixer, PubNative and Smaato adapters and the float ad, as the app starts them: each
 * network's own step of the app's ad config, loaded through the managers and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdsTest {

    private Application app;
    private Activity activity;
    private String appId;
    /**
     * One binder for all native and float ads, mapping the finish layout's title, body and
     * call-to-action ids.
     */
    private final AmberViewBinder viewBinder = new AmberViewBinder.Builder(R.layout.ad_layout_finish_native)
            .titleId(R.id.ad_title).textId(R.id.ad_text).callToActionId(R.id.ad_call_to_action).build();

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        appId = app.getString(R.string.amber_ad_app_id);
        // The managers are given this Activity; the AdMixer test below shows the application
        // context fails.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The networks' start, which the app's start has posted.
        idle();
    }

    @After
    public void destroyAds() {
        // Clears the AmberAds singleton's managers so that no loaded ad carries into the next
        // test.
        AmberAds.getInstance().destroyAdManager();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A unit that holds only the step of the platform and ad type in the app's ad config. */
    private static String unitOf(int platformId, int adTypeId) {
        Gson gson = new Gson();
        for (ControllerData unit : AdConfigManager.getInstance().getAdMap().values()) {
            for (AdData step : unit.getAdList()) {
                // A step's own ad type wins, and 0 means it takes the unit's.
                int type = step.getAdTypeId() != 0 ? step.getAdTypeId() : unit.getAdTypeId();
                if (step.getPlatformId() == platformId && type == adTypeId) {
                    // Keyed as platform/type, e.g. unitOf(50003, 3) registers "50003/3", so repeat
                    // calls overwrite the same entry.
                    String unitId = platformId + "/" + adTypeId;
                    // The new unit keeps the source unit's ad type but only this one step, so its
                    // load can't fall through to another network.
                    AdConfigManager.getInstance().getAdMap().put(unitId, gson.fromJson("{\"ad_type\": "
                            + unit.getAdTypeId() + ", \"steps\": [" + gson.toJson(step) + "]}", ControllerData.class));
                    return unitId;
                }
            }
        }
        // Fails the test outright when the config has no matching step.
        throw new AssertionError("the app's ad config has no step of " + platformId + " for ad type " + adTypeId);
    }

    @Test
    public void interstitialOfEachNetworkLoadsShowsAndCloses() {
        // Platform ids paired by index with the adapter classes expected to fill them, all with ad
        // type 3.
        int[] platforms = {50003, 50025, 50011, 50010};
        Class<?>[] adClasses = {MoPubInterstitialAd.class, AdMixerInterstitialAd.class, PubNativeInterstitialAd.class,
                SmaatoInterstitialAd.class};
        for (int i = 0; i < platforms.length; i++) {
            Recorder listener = new Recorder();
            // Passes the Activity, not the application, since AdMixer fails with the latter.
            new AmberInterstitialManager(activity, appId, unitOf(platforms[i], 3), listener).requestAd();
            idle();
            // The event list is the failure message, so a missing ad shows which callbacks did
            // arrive; a null ad compares as null instead of throwing.
            assertEquals(listener.events.toString(), adClasses[i], listener.ad == null ? null : listener.ad.getClass());
            ((AmberInterstitialAd) listener.ad).showAd();
            idle();

            // There is no "request" entry because Recorder ignores onAdRequest.
            assertEquals(Arrays.asList("loaded", "impression", "close"), listener.events);
            assertFalse(((AmberInterstitialAd) listener.ad).isAdLoad());
        }
    }

    @Test
    public void adMixerInterstitialFailsWithTheApplicationContext() {
        // As the launcher loads its guide ad: AdMixer's step ends, and a unit goes on to its next step.
        Recorder listener = new Recorder();
        new AmberInterstitialManager(app, appId, unitOf(50025, 3), listener).requestAd();
        idle();
        // The unit holds only the AdMixer step, so its error reaches the listener instead of
        // moving on to another step.
        assertEquals(Arrays.asList("error Activity context is null"), listener.events);
    }

    @Test
    public void bannerAndNativeOfEachNetworkAreShownAndCounted() {
        // Pairs of platform id and ad type; type 1 views are read through the binder's ad_title,
        // type 2 views through their first child.
        int[][] steps = {{50003, 1}, {50003, 2}, {50025, 1}, {50025, 2}, {50011, 2}, {50010, 2}};
        String[] texts = {"MoPub ad", "MoPub ad", "AdMixer ad", "AdMixer ad", "PubNative ad", "Smaato ad"};
        for (int i = 0; i < steps.length; i++) {
            Recorder listener = new Recorder();
            new AmberMultiNativeManager(activity, appId, unitOf(steps[i][0], steps[i][1]), viewBinder, listener).requestAd();
            idle();
            View view = ((AmberMultiNativeAd) listener.ad).getAdView(null);
            activity.setContentView(view);
            // 1500 ms on screen passes the one-second impression delay.
            idleFor(1500);

            TextView text = steps[i][1] == 1 ? view.findViewById(R.id.ad_title) : (TextView) ((ViewGroup) view).getChildAt(0);
            assertEquals(texts[i], text.getText().toString());
            // The expected text doubles as the assertion message, naming the network that failed.
            assertEquals(texts[i], Arrays.asList("loaded", "impression"), listener.events);
        }
    }

    @Test
    public void moPubRewardVideoAtTheHeadOfItsUnitLoadsWithTheNextStepAndIsRewarded() {
        AmberAds ads = AmberAds.getInstance();
        // Counts the events sent before the load, so only this load's fill events are checked.
        int before = SentEvents.all().size();
        ads.initInterstitialAd(activity, R.string.FM_InstallScan_Result_Interstitial, false);
        idle();

        // The MoPub step and the AdMob reward video after it load from the head, the AdMob
        // interstitial from the tail; the MoPub one is the unit's ad.
        List<SentEvents.Event> events = SentEvents.all();
        List<String> fills = new ArrayList<>();
        for (SentEvents.Event event : events.subList(before, events.size())) {
            if (event.name.equals("_ad_fill")) {
                fills.add(event.params.get("ad_platform") + " " + event.params.get("ad_type"));
            }
        }
        // Compared as sets, since the head and tail loads may fill in either order; each entry
        // reads as platform then ad type.
        assertEquals(new HashSet<>(Arrays.asList("50003 4", "50002 4", "50002 3")), new HashSet<>(fills));
        AmberInterstitialAd video = ads.amberInterstitialAdMap.get(R.string.FM_InstallScan_Result_Interstitial);
        assertTrue(video instanceof MoPubRewardVideoAd);

        ShadowLog.clear();
        ads.showInterstitialAd(R.string.FM_InstallScan_Result_Interstitial, false);
        // A single idle is enough here for the completion to be logged, unlike the AdMob video,
        // which needed its full duration.
        idle();
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AmberAdSdk")) {
            logs.add(item.msg);
        }
        assertTrue(logs.contains("FM_InstallScan_Result_Interstitial: reward video completed"));
        assertFalse(ads.canShowInterstitialAd(R.string.FM_InstallScan_Result_Interstitial, false));
        // Shown, MoPub holds no video for the unit any more: the ad is not loaded.
        assertFalse(video.isAdLoad());
    }

    @Test
    public void floatAdIsShownOverTheActivityAndDestroyed() {
        Recorder listener = new Recorder();
        AmberFloatAdManager manager = new AmberFloatAdManager(activity, appId, app.getString(R.string.FM_HomePage_New), listener);
        manager.withAdOptions(new FloatAdOptions.Builder().setViewBinder(viewBinder).build());
        // Without AdMob the unit's ad is its MoPub native.
        manager.setDisablePlatform(new int[]{50002});
        manager.requestAd();
        idle();
        ((IFloatAd) listener.ad).show();
        idleFor(1500);

        // The float ad adds its own window: the last view in the window manager is the newest, and
        // it must not be the activity's decor view.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View window = windows.get(windows.size() - 1);
        assertNotEquals(activity.getWindow().getDecorView(), window);
        assertEquals("MoPub ad", ((TextView) window.findViewById(R.id.ad_title)).getText().toString());
        assertEquals(Arrays.asList("loaded", "impression"), listener.events);

        manager.destroy();
        idle();
        // Destroying the manager detaches the float window and unloads the ad.
        assertFalse(window.isAttachedToWindow());
        assertFalse(((IFloatAd) listener.ad).isAdLoad());
    }

    /** Hears an interstitial, multi native or float ad unit. */
    private static class Recorder implements AmberInterstitialAdListener, AmberMultiNativeAdListener, AmberFloatAdListener {
        final List<String> events = new ArrayList<>();
        /**
         * The last loaded ad of whichever kind; each test casts it to the type its manager
         * delivers.
         */
        Object ad;

        /**
         * The request and chain-start callbacks record nothing, so every event list starts at
         * "loaded".
         */
        @Override
        public void onAdRequest(AmberInterstitialAd interstitialAd) {
        }

        @Override
        public void onAdRequest(AmberMultiNativeAd multiNativeAd) {
        }

        @Override
        public void onMultiNativeAdChainBeginRun(IAmberMultiNativeManager manager) {
        }

        @Override
        public void onAdFailed(String error) {
            // Native failures go through onError, so both failure paths share the "error " prefix.
            onError(error);
        }

        @Override
        public void onError(String error) {
            events.add("error " + error);
        }

        @Override
        public void onAdLoaded(AmberInterstitialAd interstitialAd) {
            ad = interstitialAd;
            events.add("loaded");
        }

        @Override
        public void onAdLoaded(AmberMultiNativeAd multiNativeAd) {
            ad = multiNativeAd;
            events.add("loaded");
        }

        @Override
        public void onAdLoaded(IFloatAd floatAd) {
            ad = floatAd;
            events.add("loaded");
        }

        @Override
        public void onAdImpression(AmberMultiNativeAd multiNativeAd) {
            events.add("impression");
        }

        @Override
        public void onAdClick(AmberMultiNativeAd multiNativeAd) {
            events.add("click");
        }

        @Override
        public void onAdClose(AmberMultiNativeAd multiNativeAd) {
            events.add("close");
        }

        @Override
        public void onAdClicked(AmberInterstitialAd interstitialAd) {
            events.add("click");
        }

        @Override
        public void onAdClicked(IFloatAd floatAd) {
            events.add("click");
        }

        @Override
        public void onLoggingImpression(AmberInterstitialAd interstitialAd) {
            events.add("impression");
        }

        @Override
        public void onLoggingImpression(IFloatAd floatAd) {
            events.add("impression");
        }

        @Override
        public void onAdClose(AmberInterstitialAd interstitialAd) {
            events.add("close");
        }

        @Override
        public void onAdClose(IFloatAd floatAd) {
            events.add("close");
        }
    }
}
