/*
 * Drives the launcher, the cleaner's start screen and the ad code of the app under Robolectric,
 * checking which screens follow and which ads show. Ads appear as dialogs whose text names the ad
 * kind, so closeDialog gathers every text of the front dialog, dismisses it and lets the flow
 * continue. open sets an activity up, records its controller and runs the main looper 100 ms; run
 * moves the looper clock so delayed steps such as the end of the Lottie take place. setUp and
 * tearDown reset process-wide state (Flurry listeners, Lottie's executor, the ad manager) and
 * destroy every opened activity, since tests share one process.
 */
package com.file.cleanfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.file.cleanfiles.utils.AppStatus;
import com.flurry.android.FlurryConfig;
import com.pririvo.CleanApplication;
import com.pririvo.app.ad.AmberAds;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.preference.BasePreference;
import com.ironsource.mediationsdk.IronSource;
import com.solravan.cpu.ui.hiboard.cleaner.contract.CleanActivity;
import com.velvatra.file.InterstitialController;
import com.velvatra.file.InterstitialModel;
import com.velvatra.file.OpenAdsMain;
import com.velvatra.file.PassFlurry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 2: the launcher from the app's start to the main screen, with the ad stand-ins answering;
 * job 3: the cleaner's own start screen, opened from the main screen;
 * job 24: the remote-config ads that the launcher and the main screen start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Requested and answered in this order; each grant-result array below lines up with it index
     * by index.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Controllers in the order opened; tearDown destroys each, and one test takes the first to
     * pause it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Read per test, after Robolectric has set the application up for it.
        app = RuntimeEnvironment.getApplication();
        // Flurry keeps its listeners for the process: drop those of earlier tests' activities.
        Field listeners = FlurryConfig.class.getDeclaredField("mListeners");
        // The field is private, so reflection is needed; a renamed field makes setUp fail with
        // NoSuchFieldException.
        listeners.setAccessible(true);
        ((List<?>) listeners.get(FlurryConfig.getInstance())).clear();
        // Lottie reads its composition at once instead of on its worker thread.
        LottieTask.EXECUTOR = Runnable::run;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Ends the lifecycle of every activity this test opened, in the order opened.
            controller.pause().stop().destroy();
        }
        // The ad manager is a single instance for the process, so it is torn down after every
        // test.
        AmberAds.getInstance().destroyAdManager();
    }

    /**
     * setup runs create, start, post-create, resume and visible; a null intent is allowed; the 100
     * ms run lets steps the screen posts with a short delay take place before the test reads it.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        run(100);
        return controller.get();
    }

    /**
     * idleFor runs each task due within the window and moves the looper clock by millis.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the dialog in front, which is then closed. */
    private static String closeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog already dismissed would still be returned as the latest, so it must be showing.
        assertTrue(dialog.isShowing());
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        dialog.dismiss();
        // Letting the looper run after dismissing lets the flow react to the close, such as the
        // next ad or screen.
        run(100);
        // Each text is followed by '|', so a title "A" and a button "OK" give "A|OK|".
        return texts.toString();
    }

    /**
     * Walks the tree depth-first; Button and other TextView subclasses count as texts too.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        // The instanceof check in the condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** First open: privacy links, start, storage granted, guide ad 1, Lottie, guide ad 2, main screen with its ads. */
    @Test
    public void firstOpenRunsTheGuideAdsThenTheMainScreen() {
        StartActivity start = open(StartActivity.class, null);
        assertEquals(View.VISIBLE, start.findViewById(R.id.firstGroup).getVisibility());
        TextView rights = start.findViewById(R.id.startpage_pricary);
        // The privacy text carries two clickable spans; here the second opens an AlertDialog.
        ClickableSpan[] links = ((Spanned) rights.getText()).getSpans(0, rights.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(rights);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        closeDialog();

        start.findViewById(R.id.startbtn).performClick();
        // The start click clears this preference, which sends every later open down the path
        // without the guide.
        assertFalse(Preferences.getStartBtnVisible(app));
        // Granting in the shadow first keeps the app's permission state in step with the results
        // passed below.
        shadowOf(app).grantPermissions(STORAGE);
        start.onRequestPermissionsResult(shadowOf(start).getLastRequestedPermission().requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        run(100);
        // A granted request records that the permission event was sent; the denied path below
        // leaves it unsent.
        assertTrue(BasePreference.hasSentPermissionEvent(app));
        assertTrue(closeDialog().contains("interstitial ca-app-pub-"));
        // the close of guide ad 1 plays the Lottie, whose end shows guide ad 2
        assertEquals(View.GONE, start.findViewById(R.id.firstGroup).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.lottie_anim_view).getVisibility());
        // While the Lottie plays the main screen has not been started yet.
        assertNull(Background.started(DocumentsActivity.class));
        // One second of looper time lets the Lottie end and guide ad 2 appear.
        run(1000);
        assertTrue(closeDialog().contains("interstitial ca-app-pub-"));

        assertTrue(start.isFinishing());
        // The main screen is opened with the very intent the launcher started.
        DocumentsActivity main = open(DocumentsActivity.class, Background.started(DocumentsActivity.class));
        assertTrue(AppStatus.INSTANCE.isAppMainExists());
        ViewGroup homeAd = main.findViewById(R.id.home_ad_container);
        assertEquals(View.VISIBLE, homeAd.getVisibility());
        // The home ad container holds an inflated native ad view, found by its title.
        assertNotNull(homeAd.findViewById(R.id.ad_title));
        // the remote-config app-open ad over the main screen
        assertTrue(closeDialog().contains("app open ca-app-pub-"));
    }

    /** Later open: the Lottie at once, the start-page ad, the main screen; while it exists the launcher forwards to it. */
    @Test
    public void laterOpenShowsTheStartPageAdThenTheMainScreen() {
        // Clearing the start-button preference makes this a later open without the guide.
        Preferences.setStartBtnVisible(app, false);
        StartActivity start = open(StartActivity.class, null);
        assertEquals(View.GONE, start.findViewById(R.id.firstGroup).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.lottie_anim_view).getVisibility());
        run(1000);
        assertTrue(closeDialog().contains("app open ca-app-pub-"));
        open(DocumentsActivity.class, Background.started(DocumentsActivity.class));
        // The main screen's own app-open ad must be closed before the launcher is opened again.
        closeDialog();

        StartActivity again = open(StartActivity.class, null);
        assertTrue(again.isFinishing());
        assertNotNull(Background.started(DocumentsActivity.class));
    }

    /** First open offline with the storage permission denied: no ad anywhere, still the main screen. */
    @Test
    public void deniedPermissionWithoutNetworkStillReachesTheMainScreen() {
        // A null active network makes the app see itself offline, so no ad is requested.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartActivity start = open(StartActivity.class, null);
        start.findViewById(R.id.startbtn).performClick();
        // Nothing is granted in the shadow here, matching the denied results.
        start.onRequestPermissionsResult(shadowOf(start).getLastRequestedPermission().requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        run(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the dialog's negative button the flow goes on to the Lottie.
        run(100);
        // Keeps the last fileaccess_firststart event; none would leave last null and fail on the
        // next line.
        SentEvents.Event last = null;
        for (SentEvents.Event event : SentEvents.all()) {
            last = event.name.equals("fileaccess_firststart") ? event : last;
        }
        assertEquals("false", last.params.get("success"));
        assertFalse(BasePreference.hasSentPermissionEvent(app));
        assertEquals(View.VISIBLE, start.findViewById(R.id.lottie_anim_view).getVisibility());
        run(1000);

        assertTrue(start.isFinishing());
        DocumentsActivity main = open(DocumentsActivity.class, Background.started(DocumentsActivity.class));
        // Offline, the home ad container stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.home_ad_container).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Job 3, first open: check box, privacy link, start, storage, guide ad 1, Lottie, guide ad 2, clean layout, CleanActivity. */
    @Test
    public void cleanerFirstOpenGuideEndsInTheCleanScreen() {
        // Fully qualified because the launcher's StartActivity in this package has the same simple
        // name.
        com.solravan.cpu.ui.activity.StartActivity start = open(com.solravan.cpu.ui.activity.StartActivity.class, null);
        View startButton = start.findViewById(R.id.startbtn);
        // The start button stays unclickable until the check box is ticked.
        assertFalse(startButton.isClickable());
        start.findViewById(R.id.start_checkbox1).performClick();
        assertTrue(startButton.isClickable());
        TextView rights = start.findViewById(R.id.start_privay_tv1);
        ClickableSpan[] links = ((Spanned) rights.getText()).getSpans(0, rights.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // In the cleaner, the first of the two links opens the AlertDialog.
        links[0].onClick(rights);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        closeDialog();
        // the reminders wait for their first cool-down
        assertTrue(Preferences.getCpuCDTime(app) > 0);

        startButton.performClick();
        assertFalse(Preferences.getStartBtnVisible(app));
        shadowOf(app).grantPermissions(STORAGE);
        start.onRequestPermissionsResult(shadowOf(start).getLastRequestedPermission().requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        run(100);
        assertTrue(closeDialog().contains("interstitial ca-app-pub-"));
        // the close of guide ad 1 plays the Lottie, whose end shows guide ad 2, whose close the clean layout
        assertEquals(View.VISIBLE, start.findViewById(R.id.first_start_lottie_layout).getVisibility());
        run(1000);
        assertTrue(closeDialog().contains("interstitial ca-app-pub-"));
        // Closing guide ad 2 brings up the clean layout instead of the main screen.
        assertEquals(View.VISIBLE, start.findViewById(R.id.rl_clean_layout).getVisibility());

        start.findViewById(R.id.tv_start_clean_action).performClick();
        assertTrue(start.isFinishing());
        // The start-clean click also sets a static flag on CleanApplication.
        assertTrue(CleanApplication.isClickStartClean);
        // CleanActivity learns it was reached from the guide through the come_from extra.
        assertEquals("guide", Background.started(CleanActivity.class).getStringExtra("come_from"));
    }

    /** Job 3, first open: the storage request's dialog only pauses the screen; guide ad 2 still shows. */
    @Test
    public void cleanerGuideAdTwoShowsAfterThePermissionDialog() {
        com.solravan.cpu.ui.activity.StartActivity start = open(com.solravan.cpu.ui.activity.StartActivity.class, null);
        start.findViewById(R.id.start_checkbox1).performClick();
        start.findViewById(R.id.startbtn).performClick();
        // The first opened controller is this start screen; pausing it mimics the system
        // permission dialog covering it, and the result arrives before resume.
        ActivityController<?> controller = opened.get(0);
        controller.pause();
        shadowOf(app).grantPermissions(STORAGE);
        start.onRequestPermissionsResult(shadowOf(start).getLastRequestedPermission().requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        controller.resume();
        // Pause and resume around the result must not lose guide ad 1 or guide ad 2.
        run(100);
        assertTrue(closeDialog().contains("interstitial ca-app-pub-"));
        run(1000);
        assertTrue(closeDialog().contains("interstitial ca-app-pub-"));
        assertEquals(View.VISIBLE, start.findViewById(R.id.rl_clean_layout).getVisibility());
    }

    /** Job 3, later open from the main screen: the bar runs, the start-page ad shows, its close returns to the main screen. */
    @Test
    public void cleanerLaterOpenShowsTheStartPageAdThenTheMainScreen() {
        Preferences.setStartBtnVisible(app, false);
        DocumentsActivity main = open(DocumentsActivity.class, null);
        // The main screen's cleaner entry starts the cleaner's start screen; its intent is reused
        // to open it.
        main.findViewById(R.id.home_cleaner_start).performClick();
        Intent intent = Background.started(com.solravan.cpu.ui.activity.StartActivity.class);
        com.solravan.cpu.ui.activity.StartActivity start = open(com.solravan.cpu.ui.activity.StartActivity.class, intent);
        ProgressBar bar = start.findViewById(R.id.progress_load_start_anim);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // On a later open the privacy block is hidden and only the progress bar shows.
        assertEquals(View.GONE, start.findViewById(R.id.start_privacy_layout).getVisibility());

        run(1000);
        // One second of looper time fills the bar to 100.
        assertEquals(100, bar.getProgress());
        // the start page's ad is an app-open ad
        assertTrue(closeDialog().contains("app open ca-app-pub-"));
        // The ad's close finishes the start screen and returns to DocumentsActivity.
        assertTrue(start.isFinishing());
        assertNotNull(Background.started(DocumentsActivity.class));
    }

    /** Job 24: the launcher's config query parses the Flurry document into the ad list and the ids. */
    @Test
    public void configDocumentFillsTheAdListAndThePreferences() {
        // A bare Activity is enough as a context for the config query.
        Activity activity = open(Activity.class, null);
        OpenAdsMain.loadOpenAds(activity);
        // The query's result is handled while the looper runs.
        run(100);
        List<String> ads = new ArrayList<>();
        for (InterstitialModel model : PassFlurry.mListParamConfig) {
            // Each model becomes "name type first/next", such as "run_app admob 1/1".
            ads.add(model.getNameParam() + " " + model.getType() + " " + model.getFirst() + "/" + model.getNext());
        }
        // Order matters: the two run_app entries come before open_ads.
        assertEquals(Arrays.asList("run_app admob 1/1", "run_app fb 1/1", "open_ads open_ads 1/1"), ads);
        // The ids go to the SharedPreferences file named after the package, as strings, except
        // NUMBER_COUNT, which is an int.
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        assertEquals("true", prefs.getString("ID_MEDIATION", null));
        assertEquals("IRONSOURCE_APP_KEY", prefs.getString("ID_IRON_SOURCE", null));
        assertEquals("ca-app-pub-3940256099942544/3419835294", prefs.getString("ID_OPEN_ADS", null));
        assertEquals("true", prefs.getString("ENABLE_OPEN_ADS", null));
        assertEquals("ca-app-pub-3940256099942544/1033173712", prefs.getString("TYPE_INTERSTITIAL_ADMOB", null));
        assertEquals("YOUR_PLACEMENT_ID", prefs.getString("TYPE_INTERSTITIAL_FAN", null));
        assertEquals(0, prefs.getInt("NUMBER_COUNT", -1));
    }

    /** Job 24: IronSource and AdMob fail to load the start interstitial, so Audience Network shows it. */
    @Test
    public void interstitialWaterfallFallsFromAdMobToFacebook() {
        Activity activity = open(Activity.class, null);
        OpenAdsMain.loadOpenAds(activity);
        // The config is loaded first; the AdMob unit is then overwritten with "none" so AdMob's
        // load fails.
        run(100);
        // a config without a usable AdMob unit
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("TYPE_INTERSTITIAL_ADMOB", "none").commit();
        DocumentsActivity main = open(DocumentsActivity.class, null);
        // Closes the app-open ad the main screen shows on opening.
        closeDialog();
        // A static flag that makes the next IronSource interstitial load fail.
        IronSource.sFailNextLoad = true;
        InterstitialController.funcLoadInterstitial(main, "run_app", true);
        run(100);
        List<String> log = messages("InterstitialController");
        // Only the last six messages are compared, leaving out earlier lines under this tag; their
        // order traces IronSource failing, AdMob failing, then Facebook loading, showing and
        // closing.
        assertEquals(Arrays.asList("IronSource_loadFail: no interstitial to load", "AdMob: onAdFailedToLoad: 1",
                "onAdLoadedFB: ", "initInterstitialFB: Interstitial ad displayed.", "Interstitial ad impression logged!",
                "initInterstitialFB: Interstitial ad dismissed."), log.subList(log.size() - 6, log.size()));
        // DocumentsActivity logs the failed load for run_app exactly once and nothing else.
        assertEquals(Arrays.asList("interstitial not loaded: run_app"), messages("DocumentsActivity"));
    }

    /** Job 24: with mediation on, a load for another place only preloads; funcShowInterstitial shows the ad. */
    @Test
    public void mediationPreloadKeepsTheAdForTheShow() {
        Activity activity = open(Activity.class, null);
        OpenAdsMain.loadOpenAds(activity);
        run(100);
        PassFlurry.setCount(activity, 1);
        InterstitialController.funcLoadInterstitial(activity, "open_ads", false);
        run(100);
        // After the preload IronSource already holds a ready interstitial, which
        // funcShowInterstitial then shows.
        assertTrue(IronSource.isInterstitialReady());
        InterstitialController.funcShowInterstitial(activity, "open_ads");
        run(100);
        List<String> log = messages("InterstitialController");
        // The last four lines trace the load, open, show and close of the IronSource ad.
        assertEquals(Arrays.asList("IronSource_Loaded: open_ads", "IronSource_AdOpened: ", "IronSource_AdShowSucceeded: ",
                "IronSource_AdClosed: "), log.subList(log.size() - 4, log.size()));
    }

    /**
     * Collects the messages logged under a tag, oldest first.
     */
    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
