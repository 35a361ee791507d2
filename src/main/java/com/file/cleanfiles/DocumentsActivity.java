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
        AppStatus.INSTANCE.setAppMainExits(true);
        setContentView(R.layout.activity_documents);
        showHomeAd();
        EventBus.getDefault().register(this);
        new InterstitialController(this, this);
        PassFlurry.showOpenAdsMain(this);

        findViewById(R.id.home_user_manual).setOnClickListener(v -> UserManualActivity.launch(this));
        findViewById(R.id.home_senstive_permission).setOnClickListener(v -> SenstivePermissionActivity.launch(this));
        findViewById(R.id.home_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
    }

    /**
     * A tool started from here ends on the home screen's ad page instead of its result page.
     */
    @Subscribe
    public void onChangeHomePageToAdPageEvent(ChangeHomePageToAdPageEvent event) {
        showHomeAd();
    }

    private void showHomeAd() {
        View adView = AmberAds.getInstance().getNativeBannerAd(this, R.string.FM_HomePage_New, false);
        ViewGroup container = findViewById(R.id.home_ad_container);
        if (adView != null && adView.getParent() != container) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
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
        Log.d("DocumentsActivity", "interstitial not loaded: " + param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppStatus.INSTANCE.setAppMainExits(false);
    }
}
