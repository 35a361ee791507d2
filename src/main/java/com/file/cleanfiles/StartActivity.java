/*
 * Runs the app's splash and start screen. If the main screen already exists, it forwards there at
 * once. On a first launch it shows a start button with privacy and terms links. Tapping the button
 * records consent, asks for storage access, then shows a preloaded guide interstitial or plays the
 * Lottie animation. On later launches the animation plays straight away. Meanwhile initAd requests
 * a second interstitial. When the animation ends or is cancelled, that ad is shown if it loaded
 * and the app is in the foreground; otherwise DocumentsActivity opens. Closing the ad also opens
 * DocumentsActivity, and an EventBus "close" event starts the animation.
 */
package com.file.cleanfiles;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import arch.talent.permissions.PermissionCallbacks;
import arch.talent.permissions.PermissionsDog;

import com.airbnb.lottie.LottieAnimationView;
import com.amber.lib.appusage.AppUseInfo;
import com.amber.lib.statistical.privacy.PrivacyManager;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.manager.AmberInterstitialManager;
import com.pririvo.app.ad.AmberAds;
import com.pririvo.app.event.AdCloseStartAnimEvent;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.cleaner.utils.ProcessStatusUtil;
import com.pririvo.constant.TrackEvent;
import com.pririvo.preference.BasePreference;
import com.file.cleanfiles.common.BaseCommonActivity;
import com.file.cleanfiles.misc.EventManager;
import com.file.cleanfiles.misc.SystemBarTintManager;
import com.file.cleanfiles.misc.Utils;
import com.file.cleanfiles.setting.SettingsActivity;
import com.file.cleanfiles.utils.AppStatus;
import com.velvatra.file.OpenAdsMain;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the privacy dialog listener only so it can pass itself to the privacy and terms
 * dialogs; both callbacks at the end are empty.
 */
public class StartActivity extends BaseCommonActivity implements PrivacyManager.IPrivacyDialogListener {

    /**
     * Container shown only on a first launch; startLottie hides it when the animation takes over.
     */
    private View firstGroup;
    private LottieAnimationView lottieAnimView;
    /**
     * Resolved ad unit string chosen by initAd, empty until then; it is only used as the "ads_id"
     * tracking parameter.
     */
    private String adUnitId = "";
    /**
     * Set only by onAdLoaded; while it is null the animation listener goes straight to the main
     * screen.
     */
    private AmberInterstitialAd amberInterstitialAd;
    /**
     * True only when the start button was visible at creation; it picks which show event name the
     * animation listener sends.
     */
    private boolean isFirstOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the main screen is already running, no layout, tracking, EventBus registration or
        // ad request happens here.
        if (AppStatus.INSTANCE.isAppMainExists()) {
            startMainLayout();
            finish();
            return;
        }
        setUpStatusBar();
        setContentView(R.layout.activity_start);
        // Counts each open that gets past the early exit above.
        AppUseInfo.getInstance().addOpenCount();
        TextView startbtn = findViewById(R.id.startbtn);
        TextView privacyText = findViewById(R.id.startpage_pricary);
        lottieAnimView = findViewById(R.id.lottie_anim_view);
        firstGroup = findViewById(R.id.firstGroup);
        privacyText.setText(createRightsText());
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // The order matters: consent is recorded first, then the hidden-button flag is saved so
        // the next launch takes the non-first branch, then the permission flow runs and ends in
        // the guide ad or the animation.
        startbtn.setOnClickListener((v) -> {
            setPrivacyPolicy();
            Preferences.setStartBtnVisible(this, false);
            TrackEvent.sendEvent(this, "start_click");
            checkToGetStorgePermission(this);
        });
        initLottie();
        // This preference is read before any click flips it, so a first launch waits on the button
        // while the first guide interstitial preloads for use after the permission step.
        if (Preferences.getStartBtnVisible(this)) {
            isFirstOpen = true;
            firstGroup.setVisibility(View.VISIBLE);
            AmberAds.getInstance().initInterstitialAd(this.getApplicationContext(), R.string.FM_GuidePage_1st_New, false);
            EventManager.BaseEvent.logFirstOpen();
        } else {
            startLottie();
            EventManager.BaseEvent.logAppOpen();
        }
        // initAd reads the same preference, so at creation it agrees with the branch just taken.
        initAd(this);
        // The "first" parameter is the preference value as the text "true" or "false".
        TrackEvent.sendEvent(this, "start_pv", "first", String.valueOf(Preferences.getStartBtnVisible(this)));
        TrackEvent.sendEvent(this, "splash_pv");
        // Registration lets onAdCloseStartAnimEvent receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Sets up the home page banner and native ad before the main screen opens.
        AmberAds.getInstance().initBannerAndNativeAd(DocumentsApplication.getInstance(), R.string.FM_HomePage_New, false, R.layout.ad_layout_home_native);

        OpenAdsMain.loadOpenAds(this);
    }

    /**
     * Plays the start animation from assets once. The listener decides what follows: show the
     * loaded interstitial, or open the main screen.
     */
    private void initLottie() {
        lottieAnimView.setAnimation("start_output.json");
        lottieAnimView.setImageAssetsFolder("start_lottie_imgs/");
        // With no repeats and no looping, the animation plays a single time, so onAnimationEnd
        // fires once per play.
        lottieAnimView.setRepeatCount(0);
        lottieAnimView.loop(false);
        lottieAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Three checks decide the path: an ad object must exist, report loaded, and the
                // app must be in the foreground. If any check fails, the main screen opens. After
                // showAd, the main screen opens from onAdClose in initAd instead.
                if (amberInterstitialAd == null || !amberInterstitialAd.isAdLoad() || !ProcessStatusUtil.isForeground(StartActivity.this)) {
                    startMainLayout();
                } else {
                    amberInterstitialAd.showAd();
                    TrackEvent.sendNewEvent(StartActivity.this, "ad_interstitial_show_client", "ads_id", adUnitId);
                    TrackEvent.sendNewEvent(StartActivity.this, isFirstOpen ? "first_open_2nd_show_client" : "app_open_interstitial_show_client");
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (amberInterstitialAd == null || !amberInterstitialAd.isAdLoad() || !ProcessStatusUtil.isForeground(StartActivity.this)) {
                    startMainLayout();
                } else {
                    amberInterstitialAd.showAd();
                    TrackEvent.sendNewEvent(StartActivity.this, "ad_interstitial_show_client", "ads_id", adUnitId);
                    TrackEvent.sendNewEvent(StartActivity.this, isFirstOpen ? "first_open_2nd_show_client" : "app_open_interstitial_show_client");
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                TrackEvent.sendEvent(StartActivity.this, "launch_pv");
            }
        });
    }

    /**
     * Chooses the unit from the first-open flag. A first launch uses the second guide unit,
     * because the first guide unit was preloaded in onCreate. Later launches use the start page
     * unit. The request goes out at once so the ad can load while the animation plays.
     */
    private void initAd(Context context) {
        int unitId;
        if (Preferences.getStartBtnVisible(context)) {
            adUnitId = getString(R.string.FM_GuidePage_2st_New);
            unitId = R.string.FM_GuidePage_2st_New;
        } else {
            adUnitId = getString(R.string.FM_StartPage_New);
            unitId = R.string.FM_StartPage_New;
        }
        // The listener reads these copies, which hold the unit as it was when the request was
        // made.
        String finalAdUnitId = adUnitId;
        int finalUnitId = unitId;
        new AmberInterstitialManager(this.getApplicationContext(), this.getString(R.string.amber_ad_app_id), adUnitId, new AmberInterstitialAdListener() {
            // One map is shared by onError and onAdLoaded. It is cleared before each use so
            // parameters from one event do not carry into the next.
            HashMap<String, String> hashMap = new HashMap<>(4);
            @Override
            public void onAdRequest(AmberInterstitialAd amberInterstitialAd) {

            }

            @Override
            public void onError(String s) {
                hashMap.clear();
                hashMap.put("loaded", "" + false);
                hashMap.put("case", finalAdUnitId);
                TrackEvent.sendEvent(context, "ad_interstitial_loaded", hashMap);
            }

            @Override
            public void onAdLoaded(AmberInterstitialAd amberInterstitialAd) {
                // Stores the ad for the animation listener. An ad that loads after the animation
                // has already ended is not shown by this class.
                StartActivity.this.amberInterstitialAd = amberInterstitialAd;
                // Per-unit event names come from the unit. When getAdNameFormat returns an empty
                // name, those events are skipped, but ad_interstitial_loaded is still sent.
                String adName = TrackEvent.getAdNameFormat(finalUnitId);
                String adType = TrackEvent.getAdTypeNameFormat(finalUnitId, "_loaded");
                if (!TextUtils.isEmpty(adName)) {
                    String event = adName + "_loaded";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("ads_id", StartActivity.this.adUnitId);
                    TrackEvent.sendNewEvent(context, event, map);
                    TrackEvent.sendNewEvent(context, adType, map);
                }
                hashMap.clear();
                hashMap.put("loaded", "" + true);
                hashMap.put("case", finalAdUnitId);
                TrackEvent.sendEvent(context, "ad_interstitial_loaded", hashMap);
            }

            @Override
            public void onAdClicked(AmberInterstitialAd amberInterstitialAd) {
                String adName = TrackEvent.getAdNameFormat(finalUnitId);
                String adType = TrackEvent.getAdTypeNameFormat(finalUnitId, "_click");
                if (!TextUtils.isEmpty(adName)) {
                    String event = adName + "_click";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("ads_id", StartActivity.this.adUnitId);
                    TrackEvent.sendNewEvent(context, event, map);
                    TrackEvent.sendNewEvent(context, adType, map);
                }
                TrackEvent.sendEvent(context, "ad_interstitial_click", "case", finalAdUnitId);
            }

            @Override
            public void onLoggingImpression(AmberInterstitialAd amberInterstitialAd) {
                String adName = TrackEvent.getAdNameFormat(finalUnitId);
                String adType = TrackEvent.getAdTypeNameFormat(finalUnitId, "_show");
                if (!TextUtils.isEmpty(adName)) {
                    String event = adName + "_show";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("ads_id", StartActivity.this.adUnitId);
                    TrackEvent.sendNewEvent(context, event, map);
                    TrackEvent.sendNewEvent(context, adType, map);
                }
                TrackEvent.sendEvent(context, "ad_interstitial_show", "case", finalAdUnitId);
            }

            @Override
            public void onAdClose(AmberInterstitialAd amberInterstitialAd) {
                startMainLayout();
            }
        }).requestAd();
        // Request events are sent right after requestAd, built the same way as the per-unit events
        // in the listener.
        String adName = TrackEvent.getAdNameFormat(unitId);
        String adType = TrackEvent.getAdTypeNameFormat(unitId, "_request");
        if (!TextUtils.isEmpty(adName)) {
            String event = adName + "_request";
            HashMap<String, String> map = new HashMap<>();
            map.put("ads_id", adUnitId);
            TrackEvent.sendNewEvent(context, event, map);
            TrackEvent.sendNewEvent(context, adType, map);
        }
    }

    /**
     * Swaps the first-launch group for the animation and plays it; the animation's end then leads
     * to the ad or the main screen.
     */
    private void startLottie() {
        firstGroup.setVisibility(View.GONE);
        lottieAnimView.setVisibility(View.VISIBLE);
        lottieAnimView.playAnimation();
    }

    @Subscribe
    public void onAdCloseStartAnimEvent(AdCloseStartAnimEvent event) {
        // Only the "close" status starts the animation; any other status is ignored.
        if (event.getAdStatus().equals("close")) {
            startLottie();
        }
    }

    /**
     * On Lollipop and later the window colour is set directly, and on KitKat a tint manager draws
     * it. From Marshmallow on, the light-status-bar flag asks for dark icons, and this call
     * replaces any earlier system UI flags.
     */
    public void setUpStatusBar() {
        int statusColor = Utils.getStatusBarColor(SettingsActivity.getPrimaryColor(this));
        if (Utils.hasLollipop()) {
            getWindow().setStatusBarColor(statusColor);
        } else if (Utils.hasKitKat()) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setTintColor(statusColor);
            tintManager.setStatusBarTintEnabled(true);
        }
        if (Utils.hasMarshmallow()) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void startMainLayout() {
        // If startActivity throws, finish is not reached and the exception is only printed.
        try {
            startActivity(new Intent(this, DocumentsActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When no storage request is needed, the guide interstitial path runs at once. Otherwise a
     * request chain runs, and the same ad-or-animation choice is made in
     * onFinishPermissionRequest.
     */
    private void checkToGetStorgePermission(Context context) {
        if (!PermissionsDog.getDefault()
                .shouldRequestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Log.e("gtf", "checkToGetStorgePermission: " + R.string.FM_GuidePage_1st_New);
            // The guide unit is asked for before its entry is read from the shared ad map below.
            AmberAds.getInstance().returnAdImmediately(R.string.FM_GuidePage_1st_New);
            if (AmberAds.getInstance().amberInterstitialAdMap != null) {
                AmberInterstitialAd amberInterstitialAd = AmberAds.getInstance().amberInterstitialAdMap.get(R.string.FM_GuidePage_1st_New);
                // A missing ad, or an app in the background, falls back to the animation; the ad
                // is shown only in the foreground.
                if (amberInterstitialAd == null || !ProcessStatusUtil.isForeground(context)) {
                    startLottie();
                } else {
                    amberInterstitialAd.showAd();
                    TrackEvent.sendNewEvent(this, "ad_interstitial_show_client", "ads_id", getString(R.string.FM_GuidePage_1st_New));
                    TrackEvent.sendNewEvent(this, "first_open_1st_interstitial_show_client");
                }
            }
        } else {
            // The chain asks for write and read storage with no retries and no automatic
            // rationale. It supplies texts for the rationale and app-settings dialogs and adds
            // flags 8 and 16 as the library expects.
            PermissionsDog
                    .getDefault()
                    .newChain(context)
                    .requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .maxRetryCount(0)
                    .showRationAutomic(false)
                    .maxRationCount(0)
                    .rationaleBundle(context.getString(R.string.permission_requested),
                            context.getString(R.string.permission_float_btn),
                            context.getString(android.R.string.cancel),
                            context.getString(R.string.clean_permission_description), 0)
                    .appSettingsBundle(context.getString(R.string.permission_requested),
                            context.getString(R.string.permission_float_btn),
                            context.getString(android.R.string.cancel),
                            context.getString(R.string.clean_permission_disable_description), 0)
                    .addFlags(8)
                    .addFlags(16)
                    .callback(new PermissionCallbacks() {
                        @Override
                        public void onPermissionGranted(int requestCode, List<String> permission,
                                                        boolean fromSystem) {
                            // The buyer event goes out at most once: the preference set next
                            // blocks repeats, and it is skipped when AppUseInfo reports an update.
                            if (!BasePreference.hasSentPermissionEvent(StartActivity.this)
                                    && !AppUseInfo.getInstance().hasUpdate(StartActivity.this)) {
                                TrackEvent.sendNewEvent(StartActivity.this, "buyer_storageP_get");
                                BasePreference.setPermissioned(StartActivity.this);
                            }
                            // Both grant and denial send fileaccess_firststart, with success set
                            // to "true" or "false".
                            TrackEvent.sendEvent(context, "fileaccess_firststart", "success", String.valueOf(true));
                        }

                        @Override
                        public void onPermissionDenied(int requestCode, List<String> permission,
                                                       List<String> denied) {
                            TrackEvent.sendEvent(context, "fileaccess_firststart", "success", String.valueOf(false));
                        }

                        @Override
                        public void onFinishPermissionRequest(int requestCode) {
                            super.onFinishPermissionRequest(requestCode);
                            if (AmberAds.getInstance().amberInterstitialAdMap != null) {
                                AmberAds.getInstance().returnAdImmediately(R.string.FM_GuidePage_1st_New);
                                AmberInterstitialAd amberInterstitialAd = AmberAds.getInstance().amberInterstitialAdMap.get(R.string.FM_GuidePage_1st_New);
                                if (amberInterstitialAd == null || !ProcessStatusUtil.isForeground(StartActivity.this)) {
                                    startLottie();
                                } else {
                                    amberInterstitialAd.showAd();
                                    TrackEvent.sendNewEvent(StartActivity.this, "first_open_1st_interstitial_show_client");
                                    TrackEvent.sendNewEvent(StartActivity.this, "ad_interstitial_show_client", "ads_id", StartActivity.this.getString(R.string.FM_GuidePage_1st_New));
                                }
                            }
                        }
                    }).build().request();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed on the start screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * At privacy level 2 or higher, agreement is recorded only if the user has not refused. For
     * example, level 2 with a refusal leaves the setting unchanged. Below level 2, agreement is
     * always recorded.
     */
    private void setPrivacyPolicy() {
        if (PrivacyManager.getInstance().getPrivacyLevel(this) >= 2) {
            if (!PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(this)) {
                PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(this, true);
            }
        } else {
            PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(this, true);
        }
    }

    /**
     * Joins the four strings with single spaces and makes the second and fourth parts into blue
     * underlined links. With parts "A", "B", "C", "D" the text is "A B C D", the privacy span
     * covers 2 to 3 and the terms span covers 6 to 7. The spans are placed with indexOf, so each
     * one sits on the first place its text occurs.
     */
    private SpannableStringBuilder createRightsText() {
        String rights1 = getString(R.string.about_rights_1);
        String rights2 = getString(R.string.about_rights_2);
        String rights3 = getString(R.string.about_rights_3);
        String rights4 = getString(R.string.about_rights_4);
        String rights = rights1 + " " + rights2 + " " + rights3 + " " + rights4;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rights);
        int privacyStart = rights.indexOf(rights2);
        int termsStart = rights.indexOf(rights4);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                onPrivacyClick(v);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Each link is drawn blue and underlined over the default link style.
                ds.setColor(getResources().getColor(R.color.about_text_color_blue));
                ds.setUnderlineText(true);
            }
        }, privacyStart, privacyStart + rights2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                onTermsClick(v);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.about_text_color_blue));
                ds.setUnderlineText(true);
            }
        }, termsStart, termsStart + rights4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Opens the terms dialog, with this activity as both its context and its listener.
     */
    public void onTermsClick(View view) {
        PrivacyManager.getInstance().showDescOfTermsDialog(this, this);
    }

    /**
     * Opens the privacy dialog, with this activity as both its context and its listener.
     */
    public void onPrivacyClick(View view) {
        PrivacyManager.getInstance().showDescOfPrivacyDialog(this, this);
    }

    /**
     * Nothing here reacts to a privacy dialog being shown.
     */
    @Override
    public void onShow() {

    }

    /**
     * Dismissing a dialog changes nothing here; consent is recorded only by the start button.
     */
    @Override
    public void onDismissed(int which, int privacyLevel) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
