/*
 * Loads Audience Network units through AmberAds and checks what the app gets back: native views
 * filled into its layouts, a banner view, a reward video, and where a bidding win lands among
 * AdMob steps. unit() replaces a unit's config in AdConfigManager, so it must run before that
 * unit's init call. idle() then runs the main looper until the loads finish. events() reads
 * SentEvents from a mark onward and keeps only the _ad_ events of platform 50001. destroyAdManager
 * clears the shared AmberAds after each test.
 */
package com.dorroto.sdk.amberadsdk.facebook;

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
import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.data.ControllerData;
import com.dorroto.sdk.amberadsdk.facebook.reward_video.FBRewardVideoAd;
import com.dorroto.sdk.amberadsdk.impl.R.id;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.google.gson.Gson;
import com.pririvo.R;
import com.pririvo.app.ad.AmberAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Audience Network adapters as the app uses them: the app's start registers them, and
 * AmberAds loads the units of the local ad config (or a test's unit put in its place).
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookAdsTest {

    /**
     * Each step sets its number, an optional extra field such as ad_type, the number in its
     * placement id and its eCPM; for example, String.format(FB, 0, "", 1, "0.5") gives step 0,
     * placement fb_1, eCPM 0.5.
     */
    private static final String FB = "{\"platform\": 50001, \"step\": %d, %s\"placement_id\": \"fb_%d\", \"extra\": {\"ecpm\": \"%s\"}}";
    /**
     * The AdMob counterpart (platform 50002), taking a full placement id.
     */
    private static final String ADMOB = "{\"platform\": 50002, \"step\": %d, \"placement_id\": \"%s\", \"extra\": {\"ecpm\": \"%s\"}}";
    /**
     * The placement id of the AdMob native step that must load in the no-bid case.
     */
    private static final String ADMOB_NATIVE = "ca-app-pub-3940256099942544/2247696110";

    private Application app;
    private Activity activity;
    private final AmberAds ads = AmberAds.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void destroyAds() {
        ads.destroyAdManager();
    }

    private void unit(int unitId, String json) {
        // Keyed by the unit's string value, and it overwrites any entry the local config had for
        // that unit.
        AdConfigManager.getInstance().getAdMap().put(app.getString(unitId), new Gson().fromJson(json, ControllerData.class));
    }

    private static void idle() {
        // Idles only the main looper, unlike tests that also idle worker loopers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The names of the ad events of the Audience Network since event number from. */
    private static List<String> events(int from) {
        List<String> names = new ArrayList<>();
        List<SentEvents.Event> events = SentEvents.all();
        for (SentEvents.Event event : events.subList(from, events.size())) {
            // ad_platform is compared as the string "50001".
            if ("50001".equals(event.params.get("ad_platform")) && event.name.startsWith("_ad_")) {
                names.add(event.name);
            }
        }
        return names;
    }

    @Test
    public void nativeAdRendersIntoTheAppLayouts() {
        unit(R.string.FM_CPU_Result_Native_New, "{\"ad_type\": 1, \"steps\": [" + String.format(FB, 0, "", 1, "0.5") + "]}");
        // Two native units, each with one step on its own placement.
        unit(R.string.FM_HomePage_New, "{\"ad_type\": 1, \"steps\": [" + String.format(FB, 0, "", 2, "0.5") + "]}");
        ads.initBannerAndNativeAd(app, R.string.FM_CPU_Result_Native_New, false);
        // The home unit gets the four-argument init, the same call the analytics test uses for it.
        ads.initBannerAndNativeAd(app, R.string.FM_HomePage_New, false, true);
        idle();

        View result = ads.getNativeBannerAd(activity, R.string.FM_CPU_Result_Native_New, false);
        assertEquals("Audience Network ad", text(result, R.id.ad_title));
        assertEquals("A placeholder native ad", text(result, R.id.ad_text));
        assertEquals("Learn more", text(result, R.id.ad_call_to_action));
        // The result layout's image frame takes the ad's media view; the home layout's icon is one.
        View media = ((ViewGroup) result.findViewById(R.id.ad_main_image)).getChildAt(0);
        assertTrue(media instanceof MediaView);
        assertEquals("Ad media", ((TextView) ((ViewGroup) media).getChildAt(0)).getText().toString());
        View home = ads.getNativeBannerAd(activity, R.string.FM_HomePage_New, false);
        assertEquals("Ad", ((TextView) ((ViewGroup) home.findViewById(R.id.ad_icon)).getChildAt(0)).getText().toString());

        // On screen the ad logs its impression; the call to action takes its clicks.
        int from = SentEvents.all().size();
        activity.setContentView(result);
        idle();
        // Two clicks produce one _ad_click, so the title click adds no event.
        result.findViewById(R.id.ad_title).performClick();
        result.findViewById(R.id.ad_call_to_action).performClick();
        assertEquals(List.of("_ad_impression", "_ad_click"), events(from));
    }

    @Test
    public void bannerAndRewardVideoLoadAndShow() {
        // The result page's banner step, alone.
        unit(R.string.FM_Security_Result_Native_New, "{\"ad_type\": 1, \"steps\": ["
                + String.format(FB, 0, "\"ad_type\": 2, ", 3, "0.4") + "]}");
        ads.initBannerAndNativeAd(app, R.string.FM_Security_Result_Native_New, false);
        // The install scan's reward video step, alone.
        unit(R.string.FM_InstallScan_Result_Interstitial, "{\"ad_type\": 3, \"steps\": ["
                + String.format(FB, 0, "\"ad_type\": 4, ", 4, "1.0") + "]}");
        ads.initInterstitialAd(app, R.string.FM_InstallScan_Result_Interstitial, false);
        idle();

        // The banner unit returns the Audience Network AdView itself.
        assertTrue(ads.getNativeBannerAd(activity, R.string.FM_Security_Result_Native_New, false) instanceof AdView);
        // amberInterstitialAdMap is keyed by the unit's resource id.
        AmberInterstitialAd video = ads.amberInterstitialAdMap.get(R.string.FM_InstallScan_Result_Interstitial);
        assertTrue(video instanceof FBRewardVideoAd);
        int from = SentEvents.all().size();
        ads.showInterstitialAd(R.string.FM_InstallScan_Result_Interstitial, false);
        idle();
        // Only the first event is checked: the impression is logged first on show.
        assertEquals("_ad_impression", events(from).get(0));
        // Closed: the unit's ad is used up.
        assertFalse(ads.canShowInterstitialAd(R.string.FM_InstallScan_Result_Interstitial, false));
        // After close, isAdLoad is false, so the unit has to load again before it can show.
        assertFalse(video.isAdLoad());
    }

    @Test
    public void biddingUnitPlacesTheWinByItsEcpm() {
        // The app's bidding unit: the Audience Network bids 1.01 over its 1.0 floor and heads the
        // AdMob step of 0.8.
        ads.initBannerAndNativeAd(app, R.string.FM_Saver_Result_Native_New, false);
        idle();
        View saver = ads.getNativeBannerAd(activity, R.string.FM_Saver_Result_Native_New, false);
        assertEquals("Audience Network ad", text(saver, R.id.ad_title));
        // The wrapped ad's eCPM is the 1.01 bid, not the 1.0 floor.
        assertEquals(1.01, ((AbstractAd) ((com.dorroto.sdk.amberadsdk.view.AdViewWrapper) saver).getAd()).getEcpm(), 1e-9);

        // A win below the AdMob step's 2.0 goes behind it and is shown when that step fails: a
        // native banner in the SDK's flow banner layout.
        unit(R.string.FM_Boost_Result_Native_New, "{\"ad_type\": 1, \"load_method\": 7, \"steps\": ["
                + String.format(ADMOB, 0, "not-an-ad-unit", "2.0") + ","
                + String.format(FB, 1, "\"ad_type\": 2, ", 5, "1.0") + "]}");
        ads.initBannerAndNativeAd(app, R.string.FM_Boost_Result_Native_New, false);
        idle();
        View banner = ads.getNativeBannerAd(activity, R.string.FM_Boost_Result_Native_New, false);
        // These ids come from the SDK's R, imported as id, because the view uses the SDK's flow
        // banner layout.
        assertEquals("Audience Network ad", text(banner, id.mFlowBannerTitleTv));
        assertEquals("Learn more", text(banner, id.mFlowBannerCtaTv));

        // Without a bid the unit takes the AdMob step.
        FacebookBidder.sNoBidNext = true;
        // Load method 8, with a loadable AdMob native at 0.5 ahead of the Audience Network step.
        unit(R.string.FM_CPU_Result_Native_New, "{\"ad_type\": 1, \"load_method\": 8, \"steps\": ["
                + String.format(ADMOB, 0, ADMOB_NATIVE, "0.5") + "," + String.format(FB, 1, "", 6, "1.0") + "]}");
        ads.initBannerAndNativeAd(app, R.string.FM_CPU_Result_Native_New, false);
        idle();
        // The title comes from the AdMob step's ad, not from the Audience Network's "Audience
        // Network ad".
        assertEquals("Test Ad", text(ads.getNativeBannerAd(activity, R.string.FM_CPU_Result_Native_New, false), R.id.ad_title));
    }
}
