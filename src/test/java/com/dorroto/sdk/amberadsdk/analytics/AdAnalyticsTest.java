/*
 * Runs the app's own ad path through AmberAds under Robolectric and reads the analytics events it
 * sends from SentEvents. Each test takes mark() before acting, so that events() looks only at
 * later events, filtered to channel 16 and a name pattern. startApp clears AdImpressionNBTracker's
 * singleton and reruns the application's onCreate, as a fresh process start would. loadAndShow
 * loads and shows the guide-page interstitial and can close its dialog. AmberAds is a shared
 * singleton, so destroyAdManager clears it after each test.
 */
package com.dorroto.sdk.amberadsdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import com.file.cleanfiles.SentEvents;
import com.dorroto.sdk.amberadsdk.config.AdConfigManager;
import com.dorroto.sdk.amberadsdk.data.AdRequestData;
import com.dorroto.sdk.amberadsdk.value.EcpmEventSend;
import com.file.cleanfiles.DocumentsActivity;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.gson.Gson;
import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.pririvo.app.ad.AmberAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad analytics as the app's ad use produces them: the AdMob interstitial of the first guide
 * page, loaded and shown through AmberAds, with the SDK started by the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class AdAnalyticsTest {

    /**
     * Its string value is the ad unit id that the events report as ad_unit_id.
     */
    private static final int UNIT = R.string.FM_GuidePage_1st_New;
    /**
     * A one-step AdMob interstitial unit whose eCPM is filled in by String.format; tests put it
     * into AdConfigManager's map or into a config update.
     */
    private static final String AD_UNIT = "{\"ad_type\": 3, \"steps\": [{\"platform\": 50002, \"step\": 0, "
            + "\"placement_id\": \"ca-app-pub-3940256099942544/1033173712\", \"extra\": {\"ecpm\": \"%s\"}}]}";

    private Application app;
    /**
     * A singleton: units loaded in one test stay there until destroyAdManager runs.
     */
    private final AmberAds ads = AmberAds.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void destroyAds() {
        ads.destroyAdManager();
    }

    /** Runs what is due on the main looper and on the SDK's worker threads. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles every looper Robolectric knows as well as the main looper, so work posted to the
        // SDK's handler threads also runs.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    /** The app starts in a new process: the SDK's singletons are made anew. */
    private void startApp() throws Exception {
        // With sInstance cleared, the restarted app builds a new tracker instead of reusing the
        // one from before.
        Field tracker = AdImpressionNBTracker.class.getDeclaredField("sInstance");
        tracker.setAccessible(true);
        tracker.set(null, null);
        // The idle() that follows lets the start-up work run, including sending a duration saved
        // by the previous run.
        new CleanApplication().onCreate(app, DocumentsActivity.class);
        idle();
    }

    private void loadAndShow(boolean close) {
        ads.initInterstitialAd(app, UNIT, false);
        idle();
        // The show is requested only after idle(), so the load has already finished.
        ads.showInterstitialAd(UNIT, false);
        idle();
        if (close) {
            // The interstitial shows as a dialog, so dismissing the latest dialog closes the ad.
            ShadowDialog.getLatestDialog().dismiss();
            idle();
        }
    }

    /** The events of the app's channel (16) named like regex since event number from. */
    private static List<SentEvents.Event> events(int from, String regex) {
        List<SentEvents.Event> found = new ArrayList<>();
        List<SentEvents.Event> events = SentEvents.all();
        // Starts at index from, so events sent before mark() are ignored; if from is beyond the
        // current count, subList throws.
        for (SentEvents.Event event : events.subList(from, events.size())) {
            if (event.platform == 16 && event.name.matches(regex)) {
                found.add(event);
            }
        }
        return found;
    }

    private static List<String> names(List<SentEvents.Event> events) {
        List<String> names = new ArrayList<>();
        for (SentEvents.Event event : events) {
            names.add(event.name);
        }
        return names;
    }

    /** The paid-event listener a shown AdMob interstitial gave the network (the stand-in's ads earn nothing). */
    private static OnPaidEventListener paidListener(Object ad) throws Exception {
        // Reads the SDK ad's mInterstitialAd field, then that object's mOnPaidEventListener field,
        // both by reflection; if either field is missing, NoSuchFieldException is thrown.
        return (OnPaidEventListener) field(field(ad, "mInterstitialAd"), "mOnPaidEventListener");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not at its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static int mark() {
        // The index of the next event to be sent, used as the from of events().
        return SentEvents.all().size();
    }

    @Test
    public void impressionDurationIsSentOnCloseAndASavedOneOnTheNextStart() throws Exception {
        startApp();
        int from = mark();
        ads.initInterstitialAd(app, UNIT, false);
        idle();
        ads.showInterstitialAd(UNIT, false);
        // Advancing the main looper 3 s while the ad is shown gives a duration of at least 3000 ms
        // at close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        List<SentEvents.Event> sent = events(from, "_ad_impression_duration");
        assertEquals(1, sent.size());
        assertTrue(Long.parseLong(sent.get(0).params.get("duration")) >= 3000);
        // ad_unit_id holds the unit's string, not its resource number.
        assertEquals(app.getString(UNIT), sent.get(0).params.get("ad_unit_id"));

        // Shown for 6 s when the app ends: the 5 s saved go out as the app starts again.
        loadAndShow(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        idle();
        // Only events from the restart onward are counted, so the one match is the saved duration.
        from = mark();
        startApp();
        sent = events(from, "_ad_impression_duration");
        assertEquals(1, sent.size());
        // The saved duration is 5000 although the ad was shown for 6 s.
        assertEquals("5000", sent.get(0).params.get("duration"));
    }

    @Test
    public void nativeImpressionDurationIsSentWhenItsPageIsFinished() {
        ads.initBannerAndNativeAd(app, R.string.FM_HomePage_New, false, true);
        idle();
        // The home native counts as shown once it is on screen.
        long[] shown = new long[1];
        ads.getNativeBannerAd(app, R.string.FM_HomePage_New, false).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                shown[0] = SystemClock.elapsedRealtime();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        int from = mark();
        // Setting up the page attaches the native, which records shown[0].
        ActivityController<DocumentsActivity> page = Robolectric.buildActivity(DocumentsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // finish() comes before the lifecycle steps, so the page is already finishing when it is
        // destroyed.
        page.get().finish();
        page.pause().stop().destroy();

        List<SentEvents.Event> sent = events(from, "_ad_impression_duration");
        assertEquals(1, sent.size());
        // Expected duration is the looper clock now minus the attach time; only idleFor moved that
        // clock, by 7 s.
        assertEquals(String.valueOf(SystemClock.elapsedRealtime() - shown[0]), sent.get(0).params.get("duration"));
        assertEquals(app.getString(R.string.FM_HomePage_New), sent.get(0).params.get("ad_unit_id"));
    }

    @Test
    public void adValueEventsFireAtTheirThresholdsOnce() throws Exception {
        // A fresh install: no value summed yet.
        for (String name : new String[]{"mAC25AdValue", "mAC30AdValue"}) {
            Field total = EcpmEventSend.class.getDeclaredField(name);
            total.setAccessible(true);
            // Both running totals live in the EcpmEventSend singleton; zeroing them makes the
            // thresholds count from the first show here.
            total.setDouble(EcpmEventSend.getInstance(), 0);
        }
        // Each impression of the step is worth 0.03 (eCPM 30).
        AdConfigManager.getInstance().getAdMap().put(app.getString(UNIT),
                new Gson().fromJson(String.format(AD_UNIT, "30"), com.dorroto.sdk.amberadsdk.data.ControllerData.class));
        int from = mark();
        // Three shows bring the total to 0.03, then 0.06, then 0.09.
        for (int i = 0; i < 3; i++) {
            loadAndShow(true);
        }
        List<SentEvents.Event> sent = events(from, "ecpm_user_ad_value.*");
        // Three shows send four events in this order, and no name repeats.
        assertEquals(List.of("ecpm_user_ad_value_ac25_03", "ecpm_user_ad_value_ac25_05",
                "ecpm_user_ad_value_ac30_05_new", "ecpm_user_ad_value_ac25_08"), names(sent));
        // 0.06 is two impressions of 0.03, the total after the second show.
        assertEquals("0.06", sent.get(2).params.get("value"));

        // The paid values AdMob reports for three shown ads, in micros.
        from = mark();
        // In micros, 15000 is 0.015 USD, so the totals are 0.015, 0.03 and then 0.06.
        for (long micros : new long[]{15000, 15000, 30000}) {
            loadAndShow(false);
            // Calls the listener the SDK registered, as AdMob does for a paid impression.
            paidListener(ads.amberInterstitialAdMap.get(UNIT)).onPaidEvent(new AdValue("USD", micros));
            ShadowDialog.getLatestDialog().dismiss();
            idle();
        }
        // matches() needs the whole name to match, so the ecpm_user_ad_value events are not
        // counted here.
        assertEquals(List.of("user_ad_value_ac25_01", "user_ad_value_ac25_02", "user_ad_value_ac25_05",
                "user_ad_value_ac30_05_new"), names(events(from, "user_ad_value.*")));
    }

    @Test
    public void blockedUserSendsNoPixalateImpressions() {
        // Block threshold 0.5, upload threshold 1, and the unit at eCPM 1.5.
        AdRequestData config = new Gson().fromJson("{\"configure\": {\"pixalate_config\": {\"block_threshold\": \"0.5\", "
                + "\"upload_impression_threshold\": \"1\"}}, \"units\": {\"" + app.getString(UNIT) + "\": "
                + String.format(AD_UNIT, "1.5") + "}}", AdRequestData.class);
        List<String> results = new ArrayList<>();
        // Pixalate blocks a device without a usable id.
        for (String deviceId : new String[]{"0000000000000000", "8f3c2a1b9d4e7f60"}) {
            // The id is set before each config update, so the block check of that pass sees it.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
            int from = mark();
            AdConfigManager.getInstance().updateConfig(config);
            idle();
            loadAndShow(true);
            // Each pass yields "status count": the block status sent and the number of Pixalate
            // impression events after it.
            results.add(events(from, "ad_pixalate_block_status").get(0).params.get("block_status") + " "
                    + events(from, "ad_pixalate_impression").size());
        }
        // The first id is blocked and sends no Pixalate impression; the second is allowed and
        // sends one.
        assertEquals(List.of("block 0", "allow 1"), results);
    }
}
