/*
 * Runs the app's main screen: on creation it marks the main screen as alive in AppStatus, puts the
 * home native ad into its container, subscribes to EventBus, builds the interstitial controller
 * and shows the start-up open ad, then binds each tool button. A ChangeHomePageToAdPageEvent from
 * EventBus runs the same ad placement again. onDestroy undoes the two global registrations made in
 * onCreate, the EventBus subscription and the AppStatus flag, so the two methods must stay paired.
 */
package com.file.cleanfiles;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.file.cleanfiles.utils.AppStatus;
import com.pririvo.app.ad.AmberAds;
import com.pririvo.app.event.ChangeHomePageToAdPageEvent;
import com.solravan.cpu.ui.activity.usermanual.UserManualActivity;
import com.solravan.cpu.ui.hiboard.HiboardUnifiedActivity;
import com.solravan.cpu.ui.hiboard.antivirus.SimpleCloudScanActivity;
import com.solravan.cpu.ui.hiboard.cleaner.contract.CleanActivity;
import com.solravan.download.senstivepermission.SenstivePermissionActivity;
import com.velvatra.file.InterstitialController;
import com.velvatra.file.PassFlurry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The app's main screen, from which the tools are reached. It shows the home native ad that the
 * launcher loaded, and the remote-config app-open ad of the app's start.
 */
public class DocumentsActivity extends AppCompatActivity implements InterstitialController.onEventInterstitialAds {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first and cleared in onDestroy, so the flag is true for exactly the lifetime of this
        // activity.
        AppStatus.INSTANCE.setAppMainExists(true);
        // Must come before showHomeAd, which looks up home_ad_container in this layout.
        setContentView(R.layout.activity_documents);
        showHomeAd();
        // EventBus holds this subscriber until the unregister in onDestroy; without that call,
        // events would still reach a destroyed activity.
        EventBus.getDefault().register(this);
        // The controller is not stored; this activity implements its onEventInterstitialAds
        // callbacks, onChangeScreen and onLoadFail below.
        new InterstitialController(this, this);
        PassFlurry.showOpenAdsMain(this);

        // the cleaner's own start screen: its guide on the first open, the start-page ad later
        findViewById(R.id.home_cleaner_start).setOnClickListener(v -> startActivity(
                new Intent(this, com.solravan.cpu.ui.activity.StartActivity.class)));
        findViewById(R.id.home_user_manual).setOnClickListener(v -> UserManualActivity.launch(this));
        findViewById(R.id.home_senstive_permission).setOnClickListener(v -> SenstivePermissionActivity.launch(this));
        findViewById(R.id.home_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        // the tools, started as from home: their end goes back to the home page
        findViewById(R.id.home_clean).setOnClickListener(v -> CleanActivity.launch(this, "home", System.currentTimeMillis()));
        // The three HiboardUnifiedActivity buttons differ only in the tool name string; each
        // passes "home" as its origin and the click time in ms.
        findViewById(R.id.home_boost).setOnClickListener(v -> HiboardUnifiedActivity.launch(this, "phone_boost", true, "home", System.currentTimeMillis()));
        findViewById(R.id.home_cpu_cooler).setOnClickListener(v -> HiboardUnifiedActivity.launch(this, "cpu_cooler", true, "home", System.currentTimeMillis()));
        findViewById(R.id.home_battery_saver).setOnClickListener(v -> HiboardUnifiedActivity.launch(this, "battery_saver", true, "home", System.currentTimeMillis()));
        // Security is started by an Intent rather than a launch helper, carrying the same origin
        // and start time as extras, plus needscan set to true.
        findViewById(R.id.home_security).setOnClickListener(v -> startActivity(new Intent(this, SimpleCloudScanActivity.class)
                .putExtra("come_from", "home").putExtra("needscan", true).putExtra("come_start_time", System.currentTimeMillis())));
    }

    /**
     * A tool started from here ends on the home screen's ad page instead of its result page.
     */
    @Subscribe
    public void onChangeHomePageToAdPageEvent(ChangeHomePageToAdPageEvent event) {
        // Repeats the ad placement; if the ad view is already in the container, nothing changes.
        showHomeAd();
    }

    /**
     * Null from AmberAds leaves the container as it was. A View can have only one parent, so a
     * view still attached elsewhere, such as to an earlier instance of this screen, is detached
     * first; otherwise addView would throw IllegalStateException.
     */
    private void showHomeAd() {
        View adView = AmberAds.getInstance().getNativeBannerAd(this, R.string.FM_HomePage_New, false);
        ViewGroup container = findViewById(R.id.home_ad_container);
        if (adView != null && adView.getParent() != container) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Drops any older ad view so that only one ad is shown.
            container.removeAllViews();
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChangeScreen(String param) {
    }

    @Override
    public void onLoadFail(String param) {
        // A failed load is only logged; the screen itself is not changed.
        Log.d("DocumentsActivity", "interstitial not loaded: " + param);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching a dead activity, and resetting the flag
        // means the main screen is no longer reported as alive.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppStatus.INSTANCE.setAppMainExists(false);
    }
}
