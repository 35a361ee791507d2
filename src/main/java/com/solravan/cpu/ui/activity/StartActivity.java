/*
 * Runs the app's launch screen and decides where the user goes next. onCreate reads
 * Preferences.getStartBtnVisible to pick the flow, sets adUnid and builds one
 * AmberInterstitialManager whose listener branches on adUnid. The home-key receiver, the lifecycle
 * callbacks and the ad callbacks all read and write the shared flags isActivityOnStop,
 * isAdShowAdvance, isAdMobAdNotShowCorrect and isHomeInOutTime. The first-open path moves on
 * through the start button, checkToGetStorgePermission, AdCloseStartAnimEvent from EventBus and
 * the Lottie listener. Most exits go through startMainLayout, which opens
 * CleanApplication.mMainClass and finishes, or through startClearActivity. The splash logo is
 * decoded at screen size and kept in an LruCache.
 */
package com.solravan.cpu.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import arch.talent.permissions.PermissionCallbacks;
import arch.talent.permissions.PermissionsDog;

import com.airbnb.lottie.LottieAnimationView;
import com.amber.lib.appusage.AppUseInfo;
import com.amber.lib.statistical.privacy.PrivacyManager;
import com.amber.lib.tools.ToolUtils;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.manager.AmberInterstitialManager;
import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.pririvo.app.ad.AmberAds;
import com.pririvo.app.event.AdCloseStartAnimEvent;
import com.pririvo.app.event.StartEvent;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.app.utils.CleanToolUtils;
import com.pririvo.cleaner.utils.ProcessStatusUtil;
import com.pririvo.constant.TrackEvent;
import com.solravan.cpu.ui.hiboard.cleaner.contract.CleanActivity;
import com.solravan.cpu.ui.hiboard.utils.NetWorkUtil;
import com.solravan.cpu.ui.view.EasyCubicInterpolator;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Start screen with two flows. On first open it shows the privacy guide, then the storage
 * permission request, the first guide interstitial, a Lottie animation, a second guide
 * interstitial and the clean layout. On later opens it fills a progress bar for up to loadTime ms
 * while the start-page interstitial loads. isActivityOnStop is set by onPause and the home-key
 * receiver and cleared by onStart and onResume. Ads that load or finish while it is set are kept
 * and shown from onResume.
 */
public class StartActivity extends BaseActivity implements Runnable, PrivacyManager.IPrivacyDialogListener, CompoundButton.OnCheckedChangeListener {
    /**
     * LottieAnimationView
     */
    private LottieAnimationView lottieAnimationView;
    /**
     * true while the first-open privacy guide is shown
     */
    private boolean isFirstOpen;
    /**
     * privacy layout
     */
    private ConstraintLayout mStartPrivacyLayout;
    /**
     * privacy check layout
     */
    private LinearLayout mStartCheckLayout1;
    /**
     * Shows the checkbox text with the privacy and terms links built by createRightsText.
     */
    private TextView mCheckTipTv1;
    /**
     * The only condition canStartBtnClick checks, so checking it is what enables startbtn.
     */
    private CheckBox mCheckBox1;
    /**
     * Assigned only in the later-open branch of onCreate. showAdWhenHome checks it for null and
     * goes straight to the main screen when it is absent.
     */
    protected ProgressBar progressBar;
    /**
     * check right button
     */
    private Button startbtn;
    /**
     * Loads one interstitial for the unit in adUnid. A previous instance is destroyed before a new
     * one is made, and the current one is destroyed in onDestroy.
     */
    private AmberInterstitialManager amberInterstitalManager;

    /**
     * Registered in onCreate for ACTION_CLOSE_SYSTEM_DIALOGS and unregistered in onDestroy.
     */
    private HomeWatcherReceiver mHomeKeyReceiver;

    private int orientation; // 横屏|竖屏常量
    /**
     * Fills progressBar from 0 to 100 over loadTime on later opens. showAdWhenHome replaces it
     * with a one-second fill, and onAdLoaded and startMainLayout cancel it while it runs, so it
     * stops writing to the bar.
     */
    private ValueAnimator progressValueAnimator;


    /**
     * Main-looper handler that carries the delayed ad set-up and the showStartRunnable timeout.
     * onDestroy removes everything on it.
     */
    private Handler handler;
    /**
     * Junk-clean prompt that showCleanLayout reveals only while it is GONE.
     */
    private RelativeLayout rlCleanLayout;
    /**
     * FirstStart Lottie Layout
     */
    private FrameLayout firstStartLayout;
    /**
     * Same object as this activity, kept so the anonymous listeners can pass a Context without
     * writing StartActivity.this.
     */
    private Context mContext;
    /**
     * While false, the interstitial is requested whenever the network is available, and
     * showStartRunnable calls returnAdImmediately.
     */
    private boolean isPro;

    /**
     * Builds both flows and starts the ad request. In the first-open flow it sets the guide
     * layout, the Lottie asset and the start button. In the later-open flow it starts the progress
     * bar, the logo pop-in and the timeout. The order matters: initPrivacyLayout has to run before
     * either branch, because both of them touch startbtn or mStartPrivacyLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        isPro = false;

        if (false) {
            loadTime = 1000;
        } else {
            // 12000 ms is both how long the progress bar takes to fill and the delay of
            // showStartRunnable, the fallback that leaves for the main screen when no start-page
            // ad has loaded.
            loadTime = 12000;
        }
        try {
            // A NullPointerException from the open counter is caught and printed, so a failed
            // count does not stop the launch.
            AppUseInfo.getInstance().addOpenCount();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        this.mContext = this;

        // Sent before this activity registers with EventBus at the end of onCreate.
        EventBus.getDefault().post(new StartEvent());

        // Get the maximum available memory
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        // Example: with maxMemory at 256 MB, maxMemory is 262144 KB and cacheSize is 32768 KB. A
        // 1080x1920 ARGB_8888 logo takes 8294400 bytes, which sizeOf reports as 8100 KB, so it
        // fits.
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getByteCount() / 1024;
            }
        };
        initPrivacyLayout();
        splashImageView = findViewById(R.id.splashId);
        label = findViewById(R.id.label);
        // Any other orientation leaves imageViewBitmap null and the splash image empty.
        orientation = getResources().getConfiguration().orientation;
        // Both orientations decode the same drawable. getBitmap caches it under the key "splash",
        // so a rotation reuses the cached copy.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            imageViewBitmap = getBitmap(R.drawable.ic_circle_start_logo);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            imageViewBitmap = getBitmap(R.drawable.ic_circle_start_logo);
        }
        rlCleanLayout = findViewById(R.id.rl_clean_layout);
        // An empty listener makes the layout clickable, so it takes taps instead of letting them
        // reach the views underneath.
        rlCleanLayout.setOnClickListener(v -> {

        });

        // Skipping passes true, so the splash bitmap is detached and recycled before the main
        // screen opens.
        findViewById(R.id.tv_start_skip_to_main).setOnClickListener(v -> {
            label.setVisibility(View.GONE);
            startMainLayout(true);
            TrackEvent.sendSensitivityEvent(mContext, "GUIDE_SKIP");
        });

        // Leaves for the clean flow instead of the main screen.
        findViewById(R.id.tv_start_clean_action).setOnClickListener(v -> {
            startClearActivity();
        });

        firstStartLayout = findViewById(R.id.first_start_lottie_layout);

        // Same purpose as the empty listener on rlCleanLayout: the Lottie layout takes taps while
        // it covers the screen.
        firstStartLayout.setOnClickListener(v -> {

        });
        lottieAnimationView = findViewById(R.id.la_lottie_anim_view);


        // imageViewBitmap may be null here, for an orientation other than portrait or landscape,
        // which leaves the image empty.
        if (splashImageView != null) {
            splashImageView.setImageBitmap(imageViewBitmap);
        }

        // Listen for the home key
        handler = new Handler(Looper.getMainLooper());
        // The receiver gets the close-system-dialogs broadcast, which carries a reason extra. On a
        // home press it sets isActivityOnStop, alongside onPause.
        mHomeKeyReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyReceiver, homeFilter);
        // The result-page interstitial and the home native ads are set up one second after launch.
        // onDestroy clears the handler, so this does not run if the screen is destroyed within
        // that second.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AmberAds.getInstance().initInterstitialAd(StartActivity.this, R.string.FM_Clean_Result_Interstitial_New, true);
                AmberAds.getInstance().initBannerAndNativeAd(StartActivity.this, R.string.FM_HomePage_New, true, R.layout.ad_layout_home_native);
            }
        }, 1000);


        // This flag stays true until the start button is pressed, where setStartBtnVisible(false)
        // switches later launches to the progress-bar flow.
        boolean isShowStartBtn = Preferences.getStartBtnVisible(this);
        if (isShowStartBtn) {
            // VERSION_CODES.P is API 28, so the event fires on Android 9 and older.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                TrackEvent.sendSensitivityEvent(this, "os_version_lessthan_10");
            }
            isFirstOpen = true;
            // Seeds the reminder cool-downs, so no reminder comes before the first one is due.
            updateFirstCdTime();
            // Moves the booster block from the centre of the parent to 120 dp below the top, still
            // centred horizontally, to leave room for the guide layout.
            RelativeLayout llOneBoosterLayout = findViewById(R.id.ll_one_booster_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llOneBoosterLayout.getLayoutParams();
            layoutParams.topMargin = CleanToolUtils.dpToPx(120);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            llOneBoosterLayout.setLayoutParams(layoutParams);
            // Choosing this unit has three effects: the manager below loads the second guide
            // interstitial, onAdLoaded stores it in amberInterstitialAd, and onAdClose answers its
            // close with showCleanLayout.
            adUnid = mContext.getString(R.string.FM_GuidePage_2st_New);
            // Picks a localised Lottie animation and its image folder by the default language. Any
            // language other than Japanese or Korean gets the default set.
            if (Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage())) {
                lottieAnimationView.setAnimation("start_output_jp.json");
                lottieAnimationView.setImageAssetsFolder("start_lottie_imgs_jp/");
            } else if (Locale.getDefault().getLanguage().equals(Locale.KOREAN.getLanguage())) {
                lottieAnimationView.setAnimation("start_output_kr.json");
                lottieAnimationView.setImageAssetsFolder("start_lottie_imgs_kr/");
            } else {
                lottieAnimationView.setAnimation("start_output.json");
                lottieAnimationView.setImageAssetsFolder("start_lottie_imgs/");
            }

            // Plays once, so the listener's end callback fires a single time per play.
            lottieAnimationView.setRepeatCount(0);
            lottieAnimationView.loop(false);
            // End and cancel do the same thing. The second guide ad is shown only when the screen
            // is not stopped, the ad has loaded and the process is in the foreground. Otherwise
            // the clean layout appears at once. When the ad is shown, onAdClose brings up the
            // clean layout later.
            lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (amberInterstitalManager != null) {
                        amberInterstitalManager.returnAdImmediately();
                    }
                    if (!isActivityOnStop && amberInterstitialAd != null && amberInterstitialAd.isAdLoad() && ProcessStatusUtil.isForeground(StartActivity.this)) {
                        amberInterstitialAd.showAd();
                    } else {
                        StartActivity.this.showCleanLayout();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);

                    if (amberInterstitalManager != null) {
                        amberInterstitalManager.returnAdImmediately();
                    }
                    if (!isActivityOnStop && amberInterstitialAd != null && amberInterstitialAd.isAdLoad() && ProcessStatusUtil.isForeground(StartActivity.this)) {
                        amberInterstitialAd.showAd();
                    } else {
                        StartActivity.this.showCleanLayout();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    TrackEvent.sendSensitivityEvent(StartActivity.this.mContext, "launch_pv");
                }
            });
            // The button appears greyed and unclickable, as initPrivacyLayout left it, until the
            // checkbox is ticked.
            startbtn.setVisibility(View.VISIBLE);
            // The first guide ad is loaded through AmberAds under this resource id, not through
            // amberInterstitalManager. checkToGetStorgePermission later reads it back from
            // amberInterstitialAdMap.
            AmberAds.getInstance().initInterstitialAd(this, R.string.FM_GuidePage_1st_New, false);
            TrackEvent.sendSensitivityEvent(this, "first_open_1st_interstitial_request");
        } else {
            // Later-open flow: the manager below loads the start-page unit, and onAdLoaded's
            // start-page branch handles it.
            adUnid = mContext.getString(R.string.FM_StartPage_New);
            progressBar = findViewById(R.id.progress_load_start_anim);

            //12秒花完当前动画
            progressValueAnimator = ValueAnimator.ofInt(0, 100);
            progressValueAnimator.setDuration(loadTime);
            progressValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    progressBar.setProgress((int) animation.getAnimatedValue());
                }
            });

            // Logo and label start at scale zero, so the pop-in starts from nothing instead of
            // flashing at full size.
            ViewCompat.setScaleX(splashImageView, 0.0f);
            ViewCompat.setScaleY(splashImageView, 0.0f);
            ViewCompat.setScaleX(label, 0.0f);
            ViewCompat.setScaleY(label, 0.0f);

            // Scale runs 0 to 1.1 and back to 1.0 over 120 ms, a small overshoot before it
            // settles.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.1f, 1.0f);
            valueAnimator.setInterpolator(new EasyCubicInterpolator(0.03f, 0.38f, 0.58f, 1f));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Float value = (Float) valueAnimator.getAnimatedValue();
                    splashImageView.setScaleX(value);
                    splashImageView.setScaleY(value);
                    label.setScaleX(value);
                    label.setScaleY(value);
                }
            });
            valueAnimator.setDuration(120);
            progressBar.setVisibility(View.VISIBLE);

            // Posting to the progress bar starts the pop-in after the view hierarchy has been
            // attached and laid out.
            progressBar.post(() -> valueAnimator.start());

            mStartPrivacyLayout.setVisibility(View.GONE);
            // With no network there is no ad to wait for, so the main screen opens at once,
            // without a progress fill or a timeout.
            if (NetWorkUtil.isNetworkAvailable(mContext)) {

                progressValueAnimator.start();

                // If no start-page ad loads within loadTime, showStartRunnable moves on.
                // onAdLoaded cancels it when the ad loads while the screen is stopped.
                handler.postDelayed(showStartRunnable, loadTime);
                //start timer
            } else {
                startMainLayout(false);
            }
        }
        TrackEvent.sendSensitivityEvent(this, "start_pv", "first", String.valueOf(isShowStartBtn));

        // Load the interstitial ad
        if (NetWorkUtil.isNetworkAvailable(mContext)) {
            // Destroys any previous manager before a new one replaces it.
            if (amberInterstitalManager != null) {
                amberInterstitalManager.destroy();
            }
            amberInterstitalManager = new AmberInterstitialManager(getApplicationContext(),
                    mContext.getString(R.string.amber_ad_app_id), adUnid,
                    new AmberInterstitialAdListener() {
                        // One map is shared by every callback of this listener, so each callback
                        // clears it before filling in its own values.
                        HashMap<String, String> hashMap = new HashMap<>(4);

                        @Override
                        public void onAdRequest(AmberInterstitialAd interstitialAd) {
                        }

                        @Override
                        public void onError(String error) {
                            hashMap.clear();
                            hashMap.put("loaded", String.valueOf(false));
                            hashMap.put("case", adUnid);
                            TrackEvent.sendSensitivityEvent(mContext, "ad_interstitial_loaded",
                                    hashMap);
                        }

                        @Override
                        public void onAdLoaded(AmberInterstitialAd interstitialAd) {
                            // The start-page unit gets the progress-and-show handling. Any other
                            // unit, meaning the second guide unit, is only stored for the Lottie
                            // listener.
                            if (adUnid.equals(mContext.getString(R.string.FM_StartPage_New))) {
                                // Makes showStartRunnable do nothing if it still fires, since this
                                // branch now owns leaving the screen.
                                isAdShowAdvance = true;
                                // While stopped, the timeout is cancelled and the ad is parked in
                                // closeScreenAdmobAd with isAdMobAdNotShowCorrect set, so onResume
                                // shows it through showAdWhenHome.
                                if (isActivityOnStop) {
                                    removeDelayRunable();
                                    // show the ad once the activity resumes
                                    isAdMobAdNotShowCorrect = true;
                                    closeScreenAdmobAd = interstitialAd;
                                } else {
                                    // In the foreground the bar runs from its current value to 100
                                    // in 800 ms, then the ad shows. Example: an ad arriving 3.6 s
                                    // into the 12 s fill finds the bar near 30, and it goes from
                                    // 30 to 100 in 800 ms.
                                    secondOpenInterstitialAd = interstitialAd;
                                    if (progressValueAnimator != null) {
                                        if (progressValueAnimator.isRunning()) {
                                            progressValueAnimator.cancel();
                                        }
                                    }

                                    ValueAnimator animator = ValueAnimator.ofInt(progressBar.getProgress(), 100);
                                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            progressBar.setProgress((int) animation.getAnimatedValue());
                                        }
                                    });
                                    // End and cancel act the same. If the screen became stopped
                                    // during the 800 ms, the ad is parked for onResume instead of
                                    // being shown.
                                    animator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            if (secondOpenInterstitialAd != null && !isActivityOnStop) {
                                                secondOpenInterstitialAd.showAd();
                                            } else {
                                                isAdMobAdNotShowCorrect = true;
                                                closeScreenAdmobAd = interstitialAd;
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                            super.onAnimationCancel(animation);
                                            if (secondOpenInterstitialAd != null && !isActivityOnStop) {
                                                secondOpenInterstitialAd.showAd();
                                            } else {
                                                isAdMobAdNotShowCorrect = true;
                                                closeScreenAdmobAd = interstitialAd;
                                            }
                                        }
                                    });
                                    animator.setDuration(800);
                                    animator.start();
                                }
                            } else {
                                // Kept for the Lottie end or cancel callback, which shows it if it
                                // is still loaded.
                                amberInterstitialAd = interstitialAd;
                            }
                            hashMap.clear();
                            hashMap.put("loaded", String.valueOf(true));
                            hashMap.put("case", adUnid);
                            TrackEvent.sendSensitivityEvent(mContext, "ad_interstitial_loaded",
                                    hashMap);
                        }

                        @Override
                        public void onAdClicked(AmberInterstitialAd interstitialAd) {
                            TrackEvent.sendSensitivityEvent(mContext, "ad_interstitial_click",
                                    "case", adUnid);
                            // The extra first-open event is sent only for the second guide unit.
                            if (adUnid.equals(StartActivity.this.getString(R.string.FM_GuidePage_2st_New))) {
                                TrackEvent.sendSensitivityEvent(StartActivity.this, "first_open_2nd_interstitial_click");
                            }
                        }

                        @Override
                        public void onLoggingImpression(AmberInterstitialAd interstitialAd) {
                            TrackEvent.sendSensitivityEvent(mContext, "ad_interstitial_show",
                                    "case", adUnid);
                            if (adUnid.equals(StartActivity.this.getString(R.string.FM_GuidePage_2st_New))) {
                                TrackEvent.sendSensitivityEvent(StartActivity.this, "first_open_2nd_interstitial_show");
                            }
                        }

                        @Override
                        public void onAdClose(AmberInterstitialAd interstitialAd) {
                            // Closing the second guide ad leads to the clean layout. Closing the
                            // start-page ad leads to the main screen.
                            if (adUnid.equals(mContext.getString(R.string.FM_GuidePage_2st_New))) {
                                showCleanLayout();
                            } else {
                                startMainLayout(false);
                            }
                        }
                    });
            if (!isPro) {
                amberInterstitalManager.requestAd();
                TrackEvent.sendSensitivityEvent(mContext, "ad_interstitial",
                        "case", adUnid);
                TrackEvent.sendSensitivityEvent(mContext, "ad_interstitial_request",
                        "case", adUnid);
            }
        }
        // Sent even when offline, because it depends only on which unit was chosen.
        if (adUnid.equals(this.getString(R.string.FM_GuidePage_2st_New))) {
            TrackEvent.sendSensitivityEvent(this, "first_open_2nd_interstitial_request");
        }
        TrackEvent.sendSensitivityEvent(mContext, "splash_pv");
        // Registration comes last, so AdCloseStartAnimEvent reaches this activity only after all
        // views are bound. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Cleared again in finish.
        CleanApplication.isStartActivitylive = true;
    }

    /**
     * Start-page ad that arrived while the screen was in the foreground. It is shown when the 800
     * ms progress finish ends.
     */
    private AmberInterstitialAd secondOpenInterstitialAd;
    private long loadTime;
    /**
     * Set by showStartRunnable when the timeout fires while the screen is stopped. onResume then
     * opens the main screen and clears it.
     */
    private boolean isHomeInOutTime;
    /**
     * Second guide ad, set in onAdLoaded and read by the Lottie listener.
     */
    private AmberInterstitialAd amberInterstitialAd;
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * Ad that loaded, or whose progress finish ended, while the screen was stopped. onResume shows
     * it through showAdWhenHome.
     */
    private AmberInterstitialAd closeScreenAdmobAd;
    /**
     * True from onPause or a home press until onStart or onResume. Ad callbacks and the timeout
     * check it before showing anything or leaving.
     */
    private boolean isActivityOnStop;
    /**
     * Hint shown while the checkbox is unticked and hidden once it is ticked.
     */
    private TextView startPagePricary;

    /**
     * initialization privacy layout
     */
    private void initPrivacyLayout() {
        // Binds the guide views and wires the button. The start button begins disabled, and only
        // the checkbox can enable it.
        startbtn = findViewById(R.id.startbtn);
        mStartPrivacyLayout = findViewById(R.id.start_privacy_layout);
        mStartCheckLayout1 = findViewById(R.id.check_layout1);
        mCheckBox1 = findViewById(R.id.start_checkbox1);
        mCheckTipTv1 = findViewById(R.id.start_privay_tv1);

        mCheckBox1.setOnCheckedChangeListener(this);

        startPagePricary = findViewById(R.id.startpage_pricary);

        // The steps run in order. setPrivacyPolicy records consent, isFirstOpen is cleared so back
        // works again, the storage permission flow starts, the flag is turned off so later
        // launches take the progress-bar flow, and finally the consent state is reported.
        startbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPrivacyPolicy();
                isFirstOpen = false;
                checkToGetStorgePermission(mContext);
                {
                    Preferences.setStartBtnVisible(StartActivity.this, false);
                    HashMap<String, String> hashMap = new HashMap<>();
                    boolean granted = PrivacyManager.getInstance()
                            .isUserAgreeAuthorizeDataCollection(StartActivity.this);
                    hashMap.put("privacy_grant", granted ? "agree" : "disagree");
                    TrackEvent.sendSensitivityEvent(StartActivity.this, "start_click", hashMap);
                }
            }
        });
        // Runs after setOnClickListener, which marks the button clickable, so this call is what
        // leaves it disabled at first.
        changeBtnClickable(false);
        // isTips is false, so the two links are coloured but not underlined.
        mCheckTipTv1.setText(createRightsText(
                getString(R.string.first_right_text1),
                getString(R.string.first_right_text2),
                false));
        // Without LinkMovementMethod the ClickableSpans would draw but would not get taps.
        mCheckTipTv1.setMovementMethod(LinkMovementMethod.getInstance());
        startbtn.setBackgroundResource(R.drawable.bg_finish_txt_shape_unclickable);
        mStartCheckLayout1.setVisibility(View.VISIBLE);

    }

    /**
     * True only when the single checkbox is ticked.
     */
    private boolean canStartBtnClick() {
        if (mCheckBox1.isChecked()) {
            return true;
        }
        return false;
    }

    /**
     * Each cool-down setter runs only when its stored value is zero or below, so a value that is
     * already recorded is kept. The value stored is whatever the Preferences setters choose.
     */
    private void updateFirstCdTime() {
        if (Preferences.getBatteryCDTime(this) <= 0) {
            Preferences.setBatteryCDTime(this);
        }

        if (Preferences.getBoostCD2Time(this) <= 0) {
            Preferences.setBoostCD2Time(this);
        }

        if (Preferences.getBoostCDTime(this) <= 0) {
            Preferences.setBoostCDTime(this);
        }

        if (Preferences.getCleanCDTime_1(this) <= 0) {
            Preferences.setCleanCDTime_1(this);
        }

        if (Preferences.getCleanCDTime_2(this) <= 0) {
            Preferences.setCleanCDTime_2(this);
        }

        if (Preferences.getCpuCDTime(this) <= 0) {
            Preferences.setCpuCDTime(this);
        }

        if (Preferences.getSecurityCDTime(this) <= 0) {
            Preferences.setSecurityCDTime(this);
        }
    }

    /**
     * Once true, the back key leaves for the main screen instead of doing the default action.
     */
    private boolean isCleanLayoutShow;

    private void showCleanLayout() {
        isCleanLayoutShow = true;
        // Both the Lottie callback and onAdClose can call this. The GONE check keeps a second call
        // from restarting the animations.
        if (rlCleanLayout.getVisibility() == View.GONE) {
            rlCleanLayout.setVisibility(View.VISIBLE);
            TextView clean = findViewById(R.id.tv_start_clean_action);
            TextView cleanNowText = findViewById(R.id.tv_clean_now_or);
            TextView skip = findViewById(R.id.tv_start_skip_to_main);
            EasyCubicInterpolator easyCubicInterpolatorAlpha = new EasyCubicInterpolator(0.33f, 0f, 0.67f, 1f);
            EasyCubicInterpolator easyCubicInterpolatorScale = new EasyCubicInterpolator(0.17f, 0.12f, 0.67f, 1f);
            EasyCubicInterpolator easyCubicInterpolatorTranslate = new EasyCubicInterpolator(0.17f, 0.17f, 0f, 0.99f);

            // Fades the clean button, the clean-now text and the skip link from 0.01 to 1 over 760
            // ms.
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.01f, 1.0f);
            alphaAnimator.setInterpolator(easyCubicInterpolatorAlpha);
            alphaAnimator.setDuration(760);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float alpha = (float) valueAnimator.getAnimatedValue();
                    clean.setAlpha(alpha);
                    cleanNowText.setAlpha(alpha);
                    skip.setAlpha(alpha);

                }

            });
            alphaAnimator.start();

            ImageView imageView = findViewById(R.id.iv_junk);
            // Grows the junk image from nothing to full size over 520 ms.
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            scaleAnimator.setInterpolator(easyCubicInterpolatorScale);
            scaleAnimator.setDuration(520);
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    imageView.setScaleX((Float) valueAnimator.getAnimatedValue());
                    imageView.setScaleY((Float) valueAnimator.getAnimatedValue());
                }

            });
            scaleAnimator.start();

            // Fades the junk image in over the same 520 ms as its scale, with its own curve.
            ValueAnimator translateAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            translateAnimator.setInterpolator(easyCubicInterpolatorTranslate);
            translateAnimator.setDuration(520);
            translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    imageView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                }

            });
            translateAnimator.start();
            TextView foundJunk = findViewById(R.id.tv_junk_file_detected);
            LinearLayout junkSize = findViewById(R.id.tv_size);
            // Fades the found-junk text and the size block in over 520 ms with the same curve as
            // the buttons.
            ValueAnimator dotLineTimer = ValueAnimator.ofFloat(0.0f, 1.0f);
            dotLineTimer.setInterpolator(easyCubicInterpolatorAlpha);
            dotLineTimer.setDuration(520);
            dotLineTimer.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    foundJunk.setAlpha((Float) valueAnimator.getAnimatedValue());
                    junkSize.setAlpha((Float) valueAnimator.getAnimatedValue());
                }

            });
            dotLineTimer.start();
            TrackEvent.sendSensitivityEvent(mContext, "guide_pv");
        }
    }


    @Override

    protected void onStart() {
        super.onStart();
        // Clears the stopped state so callbacks that arrive now may show ads or leave.
        isActivityOnStop = false;
    }

    @Override
    protected void onResume() {
        // Cleared here too, for a pause without a stop (a dialog such as the permission request's).
        isActivityOnStop = false;
        // A parked ad has priority. Only when none is waiting does a timeout that fired while
        // stopped send the user to the main screen.
        if (closeScreenAdmobAd != null && isAdMobAdNotShowCorrect) {
            showAdWhenHome();
        } else {
            if (isHomeInOutTime) {
                startMainLayout(false);
                isHomeInOutTime = false;
            }
        }
        super.onResume();
    }

    /**
     * Refills the bar from 0 to 100 in one second, then shows the parked ad if it is still loaded.
     * If the screen is stopped again by then, nothing happens and isAdMobAdNotShowCorrect stays
     * true, so the next onResume tries again.
     */
    private void showAdWhenHome() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressValueAnimator = ValueAnimator.ofInt(0, 100);
            progressBar.setProgress(0);
            progressValueAnimator.setDuration(1000);
            progressValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    progressBar.setProgress((int) animation.getAnimatedValue());

                }
            });
            progressValueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (closeScreenAdmobAd != null && closeScreenAdmobAd.isAdLoad()) {

                        if (!isActivityOnStop) {
                            closeScreenAdmobAd.showAd();
                            // Removes the timeout so it cannot open the main screen while the ad
                            // covers it. Closing the ad leads there through onAdClose.
                            removeDelayRunable();
                            isAdMobAdNotShowCorrect = false;
                        }
                    } else {
                        // A parked ad that is no longer loaded is dropped, and the screen moves
                        // on.
                        startMainLayout(false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            progressValueAnimator.start();
        } else {
            // In the first-open flow progressBar is not bound here, so a parked ad is skipped and
            // the main screen opens.
            startMainLayout(false);
        }
    }

    private void removeDelayRunable() {
        if (handler != null && showStartRunnable != null) {
            handler.removeCallbacks(showStartRunnable);
        }
    }

    /**
     * Timeout for the later-open flow. It first calls returnAdImmediately on the manager. If no
     * start-page ad has loaded, it fills the bar and leaves, or, when the screen is stopped,
     * defers leaving to onResume through isHomeInOutTime.
     */
    Runnable showStartRunnable = () -> {
        if (amberInterstitalManager != null) {
            if (!isPro) {
                amberInterstitalManager.returnAdImmediately();
            }
        }
        // After an ad has loaded, the ad path decides when to leave, so the timeout does nothing
        // more.
        if (!this.isAdShowAdvance) {
            if (progressBar != null) {
                progressBar.setProgress(100);
            }
            if (isActivityOnStop) {
                isHomeInOutTime = true;
            } else {
                startMainLayout(false);
            }
        }

    };


    private int screenWidth;
    private int screenHeight;
    private boolean isAdShowAdvance;
    private boolean isAdMobAdNotShowCorrect;

    /**
     * No action is needed when a privacy or terms dialog opened by onPrivacyClick or onTermsClick
     * is dismissed.
     */
    @Override
    public void onDismissed(int which, int privacyLevel) {

    }

    @Override
    public void onShow() {

    }

    /**
     * Listens for system dialogs being closed to detect a home key press.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        //Reason extra key
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        //Recent apps button
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        //Desktop button
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        //lockscreen button
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        //Assistant
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Only the home reason changes state. Recent apps, lock and assist are recognised
                // but ignored.
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    //press home key
                    isActivityOnStop = true;
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                }
            }
        }
    }

    /**
     * A "close" status hides the privacy layout and plays the Lottie animation. "logging" shows
     * the Lottie layout without playing it, so playback waits for a later "close". Any other
     * status is ignored.
     */
    @Subscribe
    public void onAdCloseStartAnimEvent(AdCloseStartAnimEvent adCloseStartAnimEvent) {
        if (adCloseStartAnimEvent.getAdStatus().equals("close")) {
            mStartPrivacyLayout.setVisibility(View.GONE);
            firstStartLayout.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();
        } else if (adCloseStartAnimEvent.getAdStatus().equals("logging")) {
            mStartPrivacyLayout.setVisibility(View.GONE);
            firstStartLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Both branches lead to the same step: show the first guide ad if it has loaded and the
     * process is in the foreground, or else hide the privacy layout, show the Lottie layout, and
     * play it when online or show the clean layout when offline. When the permission need not be
     * requested this happens at once. Otherwise it happens in onFinishPermissionRequest, after
     * either a grant or a denial.
     */
    private void checkToGetStorgePermission(Context context) {
        if (!PermissionsDog.getDefault().shouldRequestPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // If amberInterstitialAdMap is null, neither the ad nor the Lottie layout is shown
            // from here.
            AmberAds.getInstance().returnAdImmediately(R.string.FM_GuidePage_1st_New);
            if (AmberAds.getInstance().amberInterstitialAdMap != null) {
                AmberInterstitialAd guideAd = AmberAds.getInstance().amberInterstitialAdMap.get(R.string.FM_GuidePage_1st_New);
                if (guideAd != null && ProcessStatusUtil.isForeground(context)) {
                    guideAd.showAd();
                } else {
                    mStartPrivacyLayout.setVisibility(View.GONE);
                    firstStartLayout.setVisibility(View.VISIBLE);
                    if (NetWorkUtil.isNetworkAvailable(mContext)) {
                        lottieAnimationView.playAnimation();
                    } else {
                        showCleanLayout();
                    }
                }
            }
        } else {
            // No retries and no rationale prompts: the request is made once, and the flow
            // continues whatever the answer.
            PermissionsDog.getDefault()
                    .newChain(mContext)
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
                    .runOnGrantedBeforeRequest(this)
                    .callback(new PermissionCallbacks() {
                        @Override
                        public void onPermissionGranted(int permissionType, List<String> allPermissionGranted, boolean grantedAll) {
                            TrackEvent.sendSensitivityEvent(mContext, "permission_fileaccess_successed");
                            TrackEvent.sendSensitivityEvent(mContext, "fileaccess_firststart",
                                    "success", String.valueOf(true));
                        }

                        @Override
                        public void onPermissionDenied(int permissionType, List<String> allPermissionDeny, List<String> foreverDenyPermission) {
                            TrackEvent.sendSensitivityEvent(mContext, "fileaccess_firststart",
                                    "success", String.valueOf(false));
                        }

                        @Override
                        public void onFinishPermissionRequest(int permissionType) {
                            super.onFinishPermissionRequest(permissionType);
                            // Same step as the no-request branch, run after the permission dialog
                            // closes whether or not access was granted.
                            AmberAds.getInstance().returnAdImmediately(R.string.FM_GuidePage_1st_New);
                            if (AmberAds.getInstance().amberInterstitialAdMap != null) {
                                AmberInterstitialAd guideAd = AmberAds.getInstance().amberInterstitialAdMap.get(R.string.FM_GuidePage_1st_New);
                                if (guideAd != null && ProcessStatusUtil.isForeground(context)) {
                                    guideAd.showAd();
                                } else {
                                    mStartPrivacyLayout.setVisibility(View.GONE);
                                    firstStartLayout.setVisibility(View.VISIBLE);
                                    if (NetWorkUtil.isNetworkAvailable(mContext)) {
                                        lottieAnimationView.playAnimation();
                                    } else {
                                        showCleanLayout();
                                    }
                                }
                            }
                        }
                    })
                    .build()
                    .request();
        }
    }

    /**
     * The first bitmap stored under a key is kept, and a later put for that key is ignored.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * Fades the label and logo in over 1 s. One second after the logo fade ends, loadSplashOut
     * fades both out over another second and then opens the main screen, about 3 s in all.
     */
    public void loadSplashIn() {

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000L);

        label.setAnimation(alphaAnimation);

        final AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation2.setDuration(1000L);
        alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (splashImageView != null) {
                    splashImageView.setImageBitmap(imageViewBitmap);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted on mHandler, which onDestroy clears, so the fade-out does not start on a
                // destroyed screen.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadSplashOut();
                    }
                }, 1000L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        splashImageView.startAnimation(alphaAnimation2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timeout, the ad set-up and the splash posts must not run on the destroyed screen.
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        // Drops the reference to the guide ad held by this screen.
        if (amberInterstitialAd != null) {
            amberInterstitialAd = null;
        }
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
        }
        if (amberInterstitalManager != null) {
            amberInterstitalManager.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    private ImageView splashImageView;
    private ImageView label;
    /**
     * Bound to the thread that creates the activity, the main thread, and used only for the splash
     * fade delay.
     */
    private final Handler mHandler = new Handler();
    private Bitmap imageViewBitmap = null;
    String adUnid = "";

    @Override
    public void run() {

    }

    /**
     * The cache key is fixed as "splash" and does not include splashResId, so once a bitmap is
     * cached, any id returns that same bitmap.
     */
    public Bitmap getBitmap(int splashResId) {
        Bitmap bitmap = getBitmapFromMemCache("splash");
        if (bitmap != null) {
            return bitmap;
        }

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Screen size in pixels becomes the target size for sampling the logo.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        bitmap = decodeSampledBitmapFromResource(
                getResources(), splashResId, screenWidth, screenHeight);
        this.addBitmapToMemoryCache("splash", bitmap);
        return bitmap;
    }

    public void loadSplashOut() {
        // Fades the label and logo out over 1 s. When the logo fade ends, the main screen opens
        // with the bitmap left in place.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000L);
        label.setAnimation(alphaAnimation);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation2.setDuration(1000L);
        alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startMainLayout(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        splashImageView.startAnimation(alphaAnimation2);
    }


    /**
     * When showAnimation is true, the view drops the bitmap before it is recycled, so it never
     * draws a recycled bitmap. Any running progress animation is cancelled in every case, so it
     * stops updating the bar. Then the host's main screen comes to the front and this one closes.
     */
    private void startMainLayout(boolean showAnimation) {
        if (showAnimation) {
            splashImageView.setImageBitmap(null);
            label.setVisibility(View.INVISIBLE);
            mStartPrivacyLayout.setVisibility(View.GONE);


            if (imageViewBitmap != null) {
                imageViewBitmap.recycle();
                imageViewBitmap = null;
            }
        }
        if (progressValueAnimator != null && progressValueAnimator.isRunning()) {
            progressValueAnimator.cancel();
        }
        // Hides the Lottie layout before the main screen comes up.
        firstStartLayout.setVisibility(View.GONE);
        // CLEAR_TOP with SINGLE_TOP reuses a main activity already in the task: activities above
        // it are cleared and it gets onNewIntent instead of being created again.
        startActivity(new Intent(this, CleanApplication.mMainClass)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    /**
     * Back is swallowed while the first-open privacy guide is shown. From the clean layout it
     * opens the main screen with the bitmap released. In every case but the first, the default
     * handling runs too.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFirstOpen) {
                return true;
            }
            if (isCleanLayoutShow) {
                startMainLayout(true);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startClearActivity() {
        // Finishes first, so this start screen does not stay behind the clean flow.
        // isClickStartClean marks that the clean flow was entered from here.
        finish();
        CleanApplication.isClickStartClean = true;
        CleanActivity.launch(mContext, "guide", System.currentTimeMillis());
    }


    private void setPrivacyPolicy() {
        // At privacy level 2 or above, agreement is recorded only if the user has not refused
        // before. Below level 2, agreement is always recorded.
        if (PrivacyManager.getInstance().getPrivacyLevel(this) >= 2) {
            // Forced agreement to authorize data collection
            if (!PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(this)) {
                //If the user has not refused authorization, set the authorization agreement
                PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(this, true);
            }

        } else {
            PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(this, true);
        }

    }


    /**
     * Uses the shorter side's ratio. Example: a 2160x3840 image for a 1080x1920 target has width
     * below height, so round(2160/1080) gives 2. A 3840x2160 image for the same target uses
     * height: round(2160/1920) gives 1. An image no larger than the target in both sides keeps 1.
     * A result of 0, such as round(100/1080) for a tall narrow image, is treated by BitmapFactory
     * like 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }


    /**
     * Two passes over the resource: the first reads only the size, with no pixels allocated, so
     * the sample size can be chosen. The second decodes at that reduced size.
     */
    public Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth,
                                                  int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);


        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    @Override
    protected void onPause() {
        // Set before super so callbacks posted during the pause already see the screen as stopped.
        isActivityOnStop = true;
        super.onPause();
    }

    @Override
    public void finish() {
        // Every finish, from startMainLayout, startClearActivity or the back key, clears the
        // application's flag that the start screen is alive.
        CleanApplication.isStartActivitylive = false;
        super.finish();
    }


    /**
     * Builds one string with two clickable links, each coloured btn_pressed. isTips controls
     * whether they are underlined.
     */
    private SpannableStringBuilder createRightsText(String privacyLead, String termsLead, final boolean isTips) {
        String privacyLink = this.getString(R.string.about_rights_2);
        String termsLink = this.getString(R.string.about_rights_4);
        // The text is "privacyLead privacyLink termsLead termsLink". Spans use the first occurrence
        // of each link text, so a link word inside privacyLead would take the span.
        String createText = privacyLead + " " + privacyLink + " " + termsLead + " " + termsLink;
        SpannableStringBuilder builder = new SpannableStringBuilder(createText);
        int privacyIndex = createText.indexOf(privacyLink);
        int termsIndex = createText.indexOf(termsLink);
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onPrivacyClick(widget);
                // A transparent highlight removes the coloured tap highlight left on the text
                // after a link is pressed.
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.btn_pressed));
                ds.setUnderlineText(isTips);
            }
        };
        builder.setSpan(privacyClickSpan, privacyIndex, privacyIndex + privacyLink.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan termsClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onTermsClick(widget);
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.btn_pressed));
                ds.setUnderlineText(isTips);
            }
        };
        builder.setSpan(termsClickSpan, termsIndex, termsIndex + termsLink.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * One-link version: isTermsOfUse chooses between the terms text and link and the privacy text
     * and link. The span covers the first match of the link text, as in createRightsText.
     */
    private SpannableStringBuilder creatRightTextFor1(final boolean isTermsOfUse) {
        String str1, str2;
        if (isTermsOfUse) {
            str1 = this.getString(R.string.first_right_text3);
            str2 = this.getString(R.string.about_rights_4);
        } else {
            str1 = this.getString(R.string.first_right_text1);
            str2 = this.getString(R.string.about_rights_2);
        }
        String createText = str1 + " " + str2;
        SpannableStringBuilder builder = new SpannableStringBuilder(createText);
        int index = createText.indexOf(str2);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (isTermsOfUse) {
                    onTermsClick(widget);
                } else {
                    onPrivacyClick(widget);
                }
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.btn_pressed));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickSpan, index, index + str2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Passes this activity as the dialog listener, so onShow and onDismissed get the dialog's
     * callbacks.
     */
    public void onTermsClick(View v) {
        PrivacyManager.getInstance().showDescOfTermsDialog(this, this);
    }

    public void onPrivacyClick(View v) {
        PrivacyManager.getInstance().showDescOfPrivacyDialog(this, this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unticking always disables the button, shows the hint and greys the background, then
        // returns early.
        if (!isChecked) {
            //button is unclickable
            changeBtnClickable(false);
            startPagePricary.setVisibility(View.VISIBLE);
            startbtn.setBackgroundResource(R.drawable.bg_finish_txt_shape_unclickable);
            return;
        }
        // canStartBtnClick checks only this checkbox, so ticking it enables the button and applies
        // the active style.
        if (canStartBtnClick()) {
            changeBtnClickable(true);
            btnClickableChanged();
        } else {
            changeBtnClickable(false);
        }
    }

    /**
     * Clickability and elevation change together: 3 dp of shadow when enabled, none when disabled.
     * The background is set by the callers.
     */
    private void changeBtnClickable(boolean clickable) {
        startbtn.setClickable(clickable);
        if (clickable) {
            startbtn.setElevation(ToolUtils.dp2px(this, 3.0f));
        } else {
            startbtn.setElevation(0);
        }
    }

    /**
     * Active background, with the hint hidden but still taking up its space.
     */
    private void btnClickableChanged() {
        startbtn.setBackgroundResource(R.drawable.bg_finish_txt_shape);
        startPagePricary.setVisibility(View.INVISIBLE);
    }
}
