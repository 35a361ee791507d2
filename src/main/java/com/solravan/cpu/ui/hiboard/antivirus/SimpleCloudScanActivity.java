/*
 * Runs the antivirus scan screen. onCreate either starts a scan through CloudScanManager with an
 * ActivityCloudScanListener, or, when needscan is false, feeds an empty result straight into the
 * finish path. Scan messages are handled by mHandler on the main thread: onScanProgress updates
 * the percent, collects flagged apps in resList and raises needToYellow or needToRed, and
 * onScanFinished either shows the result list or sets needToEnd. A chain of Lottie frame ranges on
 * animationView runs intro, waiting loop, end of wait and scanning loop, and the scanning loop's
 * repeat listener applies those flags at each loop boundary. currentState decides what back does,
 * and the finish animation ends by opening the finish guide or posting an event, then finishing.
 */
package com.solravan.cpu.ui.hiboard.antivirus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import arch.talent.supports.recycler.decoration.LinearDecoration;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.pririvo.app.ad.AmberAds;
import com.pririvo.app.event.ChangeHomePageToAdPageEvent;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.app.utils.CleanToolUtils;
import com.pririvo.app.utils.Utilities;
import com.pririvo.constant.TrackEvent;
import com.solravan.cpu.ui.activity.BaseActivity;
import com.solravan.cpu.ui.activity.finishguide.FinishGuideActivity;
import com.solravan.cpu.ui.dialog.OnActionListener;
import com.solravan.cpu.ui.dialog.ScanExitDialog;
import com.solravan.cpu.ui.hiboard.base.ProgressState;
import com.trustlook.sdk.data.AppInfo;

import java.text.DecimalFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SimpleCloudScanActivity extends BaseActivity {
    /**
     * Minimum gap between two progress shots on screen; the listener also uses it to place
     * MSG_COMPLETED after the last shot.
     */
    static final long sScanStepDuration = 200;//ms
    /**
     * Apps flagged in this run. onScanProgress fills it, scan start empties it, AppListAdapter
     * shows it, and the uninstall receiver removes entries from it.
     */
    List<AppResultInfo> resList = new ArrayList<>();
    /**
     * Set by the listener on cancel or interrupt and by exit(); while it is true, the handler
     * discards queued MSG_SHOT messages.
     */
    boolean scanCancel;
    /**
     * Holds NO_SCAN or SCANING; exit() asks CloudScanManager to cancel only while this is SCANING.
     */
    int scanState;
    static final int NO_SCAN = 0;
    static final int SCANING = 1;
    /**
     * Pacing clock in uptime millis, advanced by the listener; each shot is shown 2000 ms after
     * the value it was paced from.
     */
    long mStartTime;
    private View scanLayout;
    private ActionBar actionBar;
    private AppListAdapter adapter;
    private View scaningView;
    private View scanResultView;
    private TextView progressText;
    private TextView textPercent;
    private RecyclerView appListView;
    private LottieAnimationView progressBgAnimation;
    private ProgressBar mProgressBarVirus;
    TextView scanInfoView;
    private TextView resultTitleView;
    private TextView resultDesView;
    private TextView resultScaningView;
    private View findAV;
    private LottieAnimationView finishAnimation;
    private View progressLayout;
    private TextView finishView;
    LottieAnimationView animationView;
    private LottieAnimationView progressBgAnimationInit;
    ConstraintLayout initProgressLayout;
    ConstraintLayout virusProgressLayout;
    private TextView safeTextView;
    ProgressBar mProgressBarInit;

    private ColorDrawable colorDrawable;
    private int safeColor;
    private int malwareColor;
    private int puaColor;
    /**
     * Scores are compared against these thresholds: 6 or 7 counts as suspicious, 8 or more as
     * dangerous, and anything under 6 is not flagged.
     */
    private final int LEVEL_MALWARE = 8;
    private final int LEVEL_PUA = 6;
    private final int LEVEL_BENIGN = 0;
    /**
     * Highest level reached so far in this run. It only rises, so each of the two background color
     * changes is requested at most once.
     */
    private int currentLevel = 0;
    static final int MSG_SHOT = 0;
    static final int MSG_COMPLETED = 1;
    private static final int MSG_END = 2;
    /**
     * Screen phase that onBack reads: SCANING while scanning, SCAN_RESULT when threats are listed,
     * CLEANING or CLEAN_RESULT on the clean path.
     */
    private ProgressState currentState = ProgressState.SCANING;
    private DecimalFormat decimalFormat = new DecimalFormat("0");
    /**
     * Packages the user has trusted; onScanProgress never flags a package in this set.
     */
    private final Set<String> whiteAppList = new HashSet<>();

    private boolean mHadScanCompleted = false;
    private boolean isExitDialogShowing;
    /**
     * State at which the exit dialog was first shown. If back is pressed after the state has moved
     * on, onBack exits without a dialog.
     */
    private ProgressState firstShowExitState;
    private CloudScanManager cloudScanManager;
    /**
     * Static, so it is shared across instances. onCreate resets it, and exit() sets it so the
     * finish paths skip the result page once the user has left.
     */
    private static boolean isClickToFinish = false; // 是否手动操作退到桌面
    /**
     * Static and only overwritten when the intent carries extras, so a launch without extras keeps
     * the previous instance's value.
     */
    private static String come_from;
    /**
     * Stays false when the intent has no extras, which sends onCreate down the no-scan path.
     */
    private boolean needscan;
    private long processStartTime;//处理的开始时间
    /**
     * Drives mProgressBarInit. The listener ends and replaces it, and onDestroy cancels it.
     */
    ValueAnimator valueAnimator;
    private boolean isDestoryed;
    Context mContext;
    private String currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_scan);
        // Without extras, come_from, needscan and processStartTime keep their previous or default
        // values.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            come_from = extras.getString("come_from", "");
            needscan = extras.getBoolean("needscan", true);
            processStartTime = extras.getLong("come_start_time", 0);
        }

        TrackEvent.sendSensitivityEvent(this, "security_click2", "from", come_from);//加入从哪里过来的事件
        TrackEvent.sendSensitivityEvent(this, "security_scanning_pv2", "from", come_from);
        mContext = this;
        // Reset on every launch because the flag is static and an earlier instance may have set
        // it.
        isClickToFinish = false;
        initToolsBar();
        initViews();
        initWhiteAppList();
        // Registered before the scan starts so uninstalls started from the result list are seen;
        // onDestroy unregisters it.
        registerAppReceicer();
        cloudScanManager = CloudScanManager.getInstance(getApplicationContext());

        if (needscan) {
            cloudScanManager.startScan(new ActivityCloudScanListener(this));
            // A first run (security count 0) shows the init layout and the intro animation. Later
            // runs go straight to the scanning loop on the virus layout.
            if (Preferences.getSecurityCounts(mContext) == 0) {
                firstTimeAnimation();
            } else {
                virusProgressLayout.setVisibility(View.VISIBLE);
                initProgressLayout.setVisibility(View.GONE);
                startSafeAnimation();
            }
        } else {
            // An empty list is passed as the scan result. With resList still empty, onScanFinished
            // takes the clean branch and sets needToEnd.
            onScanCompleted(new AbstractList<AppInfo>() {//配置假的list
                @Override
                public AppInfo get(int i) {
                    return null;
                }

                @Override
                public int size() {
                    return 0;
                }
            });
            // No scanning loop is running to act on needToEnd, so the finish animation starts here
            // directly, unless an exit dialog is showing.
            currentState = ProgressState.CLEAN_RESULT;
            if (!isExitDialogShowing) {
                startToEndAnimation();
            }
        }

        // Usage event keyed by scene and function, sent for both the scan and the no-scan path.
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", come_from);
        map.put("function", "security");
        TrackEvent.sendSensitivityEvent(mContext, "use_click", map);
        sendShowEvent("security_initial_pv");
    }


    /**
     * Sends a page-view event tagged with come_from as formatted by TrackEvent; the listener calls
     * it too.
     */
    final void sendShowEvent(String eventId) {
        String cameFrom = TrackEvent.getFromWhereFormat(come_from);
        HashMap<String, String> map = new HashMap<>();
        map.put("from", cameFrom);
        TrackEvent.sendNewEvent(this, eventId, map);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Launches from outside the app load no ads. isFromOutApp is also read later to decide
        // whether the interstitial is shown and what the finish guide is told.
        isFromOutApp = CleanToolUtils.isFromOutApp(come_from);
        if (isFromOutApp) {
            return;
        }
        // The interstitial is loaded only when a scan runs; it is shown when the finish animation
        // ends.
        if (needscan && AmberAds.getInstance().needLoadInterstitialAd()) {
            AmberAds.getInstance().initInterstitialAd(this, R.string.FM_Security_Result_Interstitial_New, false);
            TrackEvent.sendSensitivityEvent(this, "security_interstitial_request2", "from", come_from);
        }

        if (AmberAds.getInstance().needLoadNativeAd()) {
            // From home, the home page's native slot is loaded instead of the security result one,
            // and no request event is sent.
            if (TextUtils.equals("home", come_from)) {
                AmberAds.getInstance().initBannerAndNativeAd(this, R.string.FM_HomePage_New, false);
            } else {
                AmberAds.getInstance().initBannerAndNativeAd(this, R.string.FM_Security_Result_Native_New, false);
                TrackEvent.sendSensitivityEvent(this, "security_native_request2", "from", come_from);
            }
        }
    }

    private void initViews() {
        textPercent = findViewById(R.id.tv_percent);
        finishAnimation = findViewById(R.id.lottie_finish);
        initProgressLayout = findViewById(R.id.layout_progress_init);
        virusProgressLayout = findViewById(R.id.layout_progress);
        progressBgAnimation = findViewById(R.id.lottie_progress_bg);
        progressBgAnimationInit =findViewById(R.id.lottie_progress_bg_init);
        mProgressBarVirus = findViewById(R.id.progressBar_virus);
        mProgressBarInit = findViewById(R.id.progressBar_virus_init);
        safeTextView = findViewById(R.id.tv_finish);

        scanLayout = findViewById(R.id.scan_layout);
        scaningView = findViewById(R.id.scaning_layout);
        scanResultView = findViewById(R.id.scan_result_layout);
        progressText = findViewById(R.id.progress_text);
        scanInfoView = findViewById(R.id.scan_info);
        appListView = findViewById(R.id.app_list);
        resultTitleView = findViewById(R.id.result_title);
        resultDesView = findViewById(R.id.result_des);
        resultScaningView = findViewById(R.id.result_scaning);
        findAV = findViewById(R.id.find_av);
        progressLayout = findViewById(R.id.progress_layout);
        finishView = findViewById(R.id.finish);
        animationView = findViewById(R.id.av_scan);
        progressText.setText(decimalFormat.format(0));
    }

    private void initToolsBar() {
        safeColor = getResourcesColor(R.color.btn_pressed);
        puaColor = getResourcesColor(R.color.av_pua);
        malwareColor = getResourcesColor(R.color.av_malware);

        LinearLayout titleLayout = findViewById(R.id.title_bar_layout);
        View backView = titleLayout.findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
    }

    /**
     * Colors the status bar on API 21 and up and, when actionBar is set, its background. One
     * drawable is created and reused across animation frames.
     */
    private void setActionBarBg(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
        if (actionBar != null) {
            // Rebuilds the color from its hex form; an opaque color such as 0xFF3A7BD5 becomes
            // "#ff3a7bd5", which parses back to the same value.
            int colorCode = Color.parseColor("#" + Integer.toHexString(color));
            if (colorDrawable == null) {
                colorDrawable = new ColorDrawable();
            }
            colorDrawable.setColor(colorCode);
            actionBar.setBackgroundDrawable(colorDrawable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the trusted packages stored in CloudSharePreferenceFiles; a null stored set leaves
     * the list empty.
     */
    private void initWhiteAppList() {
        whiteAppList.clear();
        Set<String> whiteList = CloudSharePreferenceFiles.getWhiteList(this);
        if (whiteList != null) {
            whiteAppList.addAll(whiteList);
        }
    }

    /**
     * First-run intro. After one second the init bar creeps from 0 to 850 over 20 s, leaving the
     * rest for onScanReady, while animationView plays frames 0-25. Their end starts the waiting
     * loop, and a cancel jumps to endWaitAnimation.
     */
    void firstTimeAnimation() {
        currentPage = "security_initial";
        TrackEvent.sendSensitivityEvent(this, "security_initial_pv2", "from", come_from);
        if (Preferences.getSecurityCounts(mContext) == 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    valueAnimator = ValueAnimator.ofInt(0, 850);
                    valueAnimator.addUpdateListener(animation -> mProgressBarInit.setProgress((int) animation.getAnimatedValue()));
                    valueAnimator.setDuration(20000);
                    valueAnimator.start();
                }
            }, 1000);
        }
        animationView.setMaxFrame(25);
        animationView.setMinFrame(0);
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                initWaitScanAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                endWaitAnimation();
            }
        });
        animationView.playAnimation();
    }

    /**
     * Loops frames 25-73 until onScanReady cancels it. Listeners are removed first, so that cancel
     * does not also fire the intro's listener; onScanReady calls endWaitAnimation itself.
     */
    void initWaitScanAnimation() {
        try {
            animationView.setMaxFrame(73);
            animationView.setMinFrame(25);
            animationView.removeAllAnimatorListeners();
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays frames 74-81 once and then hands over to startSafeAnimation. The repeat count goes
     * back to 0 because the waiting loop left it infinite.
     */
    void endWaitAnimation() {
        animationView.setMaxFrame(81);
        animationView.setMinFrame(74);
        animationView.removeAllAnimatorListeners();
        animationView.setRepeatCount(0);
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startSafeAnimation();
            }
        });
        animationView.playAnimation();
    }

    /**
     * Scanning loop on frames 82-125. Its repeat listener is where needToEnd, needToYellow and
     * needToRed take effect, so changes from onScanFinished and onScanProgress appear at a loop
     * boundary rather than mid-loop.
     */
    void startSafeAnimation() {
        currentPage = "security_scanning";
        progressText.setVisibility(View.VISIBLE);
        textPercent.setVisibility(View.VISIBLE);
        scanInfoView.setVisibility(View.VISIBLE);
        animationView.setMaxFrame(125);
        animationView.setMinFrame(82);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // needToEnd takes priority over color changes. The loop gives way to the finish
                // animation, unless an exit dialog is up, in which case onDialogCancle starts it
                // later.
                if (needToEnd) {
                    needToEnd = false;
                    currentState = ProgressState.CLEAN_RESULT;
                    if (!isExitDialogShowing) {
                        startToEndAnimation();
                    }
                    return;
                }
                // Only one color change is applied per repeat. If both flags are set, yellow goes
                // first and red waits for the next repeat.
                if (needToYellow) {
                    needToYellow = false;
                    startToYellowAnimation();
                    resultScaningView.setVisibility(View.VISIBLE);
                    resultScaningView.setText(getString(R.string.av_result_scaning, resList.size()));
                } else if (needToRed) {
                    needToRed = false;
                    startToRedAnimation();
                    resultScaningView.setVisibility(View.VISIBLE);
                    resultScaningView.setText(getString(R.string.av_result_scaning, resList.size()));
                }
            }
        });
        animationView.playAnimation();
        TrackEvent.sendSensitivityEvent(this, "security_scanning_pv", "case", come_from);
    }

    /**
     * If the finish animation is running when the screen is left, it is reset to frame 0 and
     * marked so that onResume plays it again from the start.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (finishAnimStart && finishAnimation != null) {
            finishAnimation.cancelAnimation();
            finishAnimation.setFrame(0);
            isHomeWhenFinishAnimStart = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isHomeWhenFinishAnimStart && finishAnimation != null) {
            finishAnimation.playAnimation();
            finishAnimStart = true;
        }
    }

    /**
     * Set by onScanFinished and onScanProgress and consumed one at a time by the scanning loop's
     * repeat listener.
     */
    boolean needToEnd = false;
    boolean needToYellow = false;
    boolean needToRed = false;

    /**
     * Swaps the scanning views for the finish animation, whose end leaves the screen. Unless the
     * user already left or finish() was already called, it opens the finish guide (or, from home,
     * posts an event to switch the home page). When an interstitial is ready, this happens only
     * while the app reports open activities, and the ad shows only for launches from inside the
     * app. finish() runs in every case.
     */
    void startToEndAnimation() {
        animationView.cancelAnimation();
        animationView.removeAllAnimatorListeners();
        progressText.setVisibility(View.INVISIBLE);
        textPercent.setVisibility(View.INVISIBLE);
        animationView.setVisibility(View.INVISIBLE);
        finishAnimation.setVisibility(View.VISIBLE);
        virusProgressLayout.setVisibility(View.GONE);
        resultScaningView.setVisibility(View.GONE);
        safeTextView.setVisibility(View.VISIBLE);
        finishAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mHadScanCompleted = true;
                finishAnimStart = false;
                // isDestoryed is set by finish(), so an activity that is already finishing
                // launches nothing more.
                if (!isClickToFinish && !isDestoryed) {
                    if (AmberAds.getInstance().canShowInterstitialAd(R.string.FM_Security_Result_Interstitial_New)) {
                        if (CleanApplication.getInstance().getActivityCount() != 0) {
                            if (TextUtils.equals("home", come_from)) {
                                EventBus.getDefault().post(new ChangeHomePageToAdPageEvent(FinishGuideActivity.SECURITY));
                            } else {
                                FinishGuideActivity.launch(SimpleCloudScanActivity.this, FinishGuideActivity.SECURITY, "", come_from, true, processStartTime, !isFromOutApp);
                            }
                            if (!isFromOutApp) {
                                AmberAds.getInstance().showInterstitialAd(R.string.FM_Security_Result_Interstitial_New);
                                TrackEvent.sendNewEvent(mContext, "ad_interstitial_show_client", "ads_id", getString(R.string.FM_Security_Result_Interstitial_New));
                                TrackEvent.sendSensitivityEvent(mContext, "security_interstitial_show2", "from", come_from);
                            }
                        }
                    } else {
                        if (TextUtils.equals("home", come_from)) {
                            EventBus.getDefault().post(new ChangeHomePageToAdPageEvent(FinishGuideActivity.SECURITY));
                        } else {
                            FinishGuideActivity.launch(SimpleCloudScanActivity.this, FinishGuideActivity.SECURITY, "", come_from, true, processStartTime, !isFromOutApp);
                        }
                    }
                }
                finish();
            }
        });
        finishAnimation.playAnimation();
        // Lets onPause recognise a running finish animation.
        finishAnimStart = true;
    }

    private boolean finishAnimStart = false;
    private boolean isHomeWhenFinishAnimStart = false;

    /**
     * A failed scan takes the same finish path as a clean one.
     */
    void startToErrorEndAnimation() {
        startToEndAnimation();
    }

    /**
     * Fades only the background from the safe color to the suspicious color over 1.6 s; the
     * scanning loop keeps running.
     */
    void startToYellowAnimation() {
        changeBg(safeColor, puaColor);
    }

    /**
     * Same as the yellow change, but fading from the safe color to the malware color.
     */
    void startToRedAnimation() {
        changeBg(safeColor, malwareColor);
    }

    /**
     * Fades from the suspicious color to the malware color, plays frames 210-259 once, and then
     * hands over to the red loop.
     */
    void startYellowToRedAnimation() {
        changeBg(puaColor, malwareColor);
        animationView.cancelAnimation();
        animationView.removeAllAnimatorListeners();
        animationView.setMaxFrame(259);
        animationView.setMinFrame(210);
        animationView.setRepeatCount(0);
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startRedAnimation();
            }
        });
        animationView.playAnimation();
    }

    /**
     * Loops frames 259-308 with no listener attached, so it runs until something cancels it.
     */
    void startRedAnimation() {
        animationView.cancelAnimation();
        animationView.removeAllAnimatorListeners();
        animationView.setMaxFrame(308);
        animationView.setMinFrame(259);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();
    }

    /**
     * Shows the running count of flagged apps after each new detection.
     */
    void updateScaningResult() {
        findAV.setVisibility(View.VISIBLE);
        resultScaningView.setVisibility(View.VISIBLE);
        resultScaningView.setText(getString(R.string.av_result_scaning, resList.size()));
    }

    private void onScanCompleted(List infoList) {
        onScanFinished(infoList);
    }

    /**
     * Ends the scan phase. With flagged apps it fades in the result list, and the title and
     * description get the flagged and scanned counts, e.g. 3 and 120. With none it sets needToEnd
     * and CLEANING and leaves the finish to the scanning loop's next repeat. A null list counts as
     * zero scanned.
     */
    void onScanFinished(List scanList) {
        TrackEvent.sendSensitivityEvent(mContext, "anti_virus");
        sendShowEvent("security_scanresult_pv");
        if (scanList == null) {
            scanList = new ArrayList();
        }
        scanInfoView.setText("");
        if (resList.size() > 0) {
            currentState = ProgressState.SCAN_RESULT;
            sendShowEvent("security_virus_show");
            TrackEvent.sendSensitivityEvent(this, "security_virus_show2", "from", come_from);
            currentPage = "security_virus_show";
            showScanResultView();
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            appListView.setLayoutManager(layoutManager);
            adapter = new AppListAdapter();
            adapter.setDatas(resList);
            appListView.setAdapter(adapter);
            // 8 dp converted to pixels, used both as the gap between rows and as the header size.
            int devide = Utilities.pxFromDp(8, mContext.getResources().getDisplayMetrics());//8dp
            final LinearDecoration divider = new LinearDecoration.Builder(RecyclerView.VERTICAL)
                    .size(devide)
                    .color(Color.TRANSPARENT)
                    .header(0, devide)
                    .build();
            appListView.addItemDecoration(divider);
            resultTitleView.setText(getString(R.string.av_result_title, resList.size()));
            resultDesView.setText(getString(R.string.av_result_des, scanList.size()));
            TrackEvent.sendSensitivityEvent(mContext, "scan_virus");
        } else {
            needToEnd = true;
            currentState = ProgressState.CLEANING;
        }
        TrackEvent.sendSensitivityEvent(this, "security_scanresult_pv", "count", String.valueOf(resList.size()));
        currentPage = "security_scanresult";
        TrackEvent.sendSensitivityEvent(this, "security_scanresult_pv2", "from", come_from);
    }

    /**
     * Cross-fades over 800 ms: the scanning view goes from alpha 1 to 0 while the result view goes
     * from 0 to 1. Visibility changes only on frames whose value is exactly 0 or 1.
     */
    private void showScanResultView() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            scaningView.setAlpha(1 - alpha);
            scanResultView.setAlpha(alpha);
            if (alpha == 0) scanResultView.setVisibility(View.VISIBLE);
            if (alpha == 1) scaningView.setVisibility(View.GONE);
        });
        valueAnimator.start();
    }

    /**
     * Lists the flagged apps. It keeps the list it is given, which is resList, so removals by the
     * receiver show after notifyDataSetChanged.
     */
    class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.VH> {
        List<AppResultInfo> appInfoList;

        public void setDatas(List<AppResultInfo> appInfoList) {
            this.appInfoList = appInfoList;
        }

        @Override
        public AppListAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_app_cloudscan_result, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(AppListAdapter.VH holder, int position) {
            AppResultInfo appInfo = appInfoList.get(position);
            // Despite its name, this holds the package name, which builds the package: URI for the
            // system uninstall screen.
            final String apkPath = appInfo.getPackageName();
            holder.iconView.setImageDrawable(appInfo.getAppIcon());
            holder.titleView.setText(appInfo.getAppName());
            setLevel(holder.levelView, appInfo.getScore());
            // A new listener is set on every bind, so a recycled row always uninstalls the app it
            // currently shows.
            holder.uninstallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent uninstall = new Intent(Intent.ACTION_DELETE);
                    uninstall.setData(Uri.parse("package:" + apkPath));
                    uninstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(uninstall);
                }
            });
        }

        /**
         * Below 6 the badge is hidden, 6-7 shows suspicious and 8 and up shows dangerous. Only
         * scores of 6 or more enter resList, so the hidden case does not come from the scan.
         */
        private void setLevel(TextView levelView, int score) {
            if (score < LEVEL_PUA) {
                levelView.setVisibility(View.GONE);
            } else if (score < LEVEL_MALWARE) {
                levelView.setVisibility(View.VISIBLE);
                levelView.setText(getString(R.string.av_level_suspicious));
                levelView.setTextColor(getResourcesColor(R.color.av_level_suspicious));
                levelView.setBackgroundResource(R.drawable.av_level_suspicious_bg);
            } else {
                levelView.setVisibility(View.VISIBLE);
                levelView.setText(getString(R.string.av_level_dangerous));
                levelView.setTextColor(getResourcesColor(R.color.av_level_dangerous));
                levelView.setBackgroundResource(R.drawable.av_level_dangerous_bg);
            }
        }

        @Override
        public int getItemCount() {
            // Zero until setDatas has been called.
            return appInfoList != null ? appInfoList.size() : 0;
        }


        class VH extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView titleView;
            TextView levelView;
            View uninstallView;

            public VH(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.icon);
                titleView = itemView.findViewById(R.id.title);
                levelView = itemView.findViewById(R.id.level);
                uninstallView = itemView.findViewById(R.id.uninstall);
            }
        }
    }

    private boolean isFromOutApp;
    /**
     * Scan callbacks land here on the main thread. MSG_SHOT shows one scanned app unless the scan
     * was cancelled. MSG_COMPLETED hands the list to the result logic.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOT:
                    // Rechecked here because a shot may have been queued before the scan was
                    // cancelled.
                    if (scanCancel) return true;
                    onScanProgress(msg.arg1, msg.arg2, (AppInfo) msg.obj);
                    break;
                case MSG_COMPLETED:
                    onScanCompleted((List) msg.obj);
                    break;
                case MSG_END:
                    if (!isClickToFinish && !isDestoryed) {
                        if (TextUtils.equals("home", come_from)) {
                            EventBus.getDefault().post(new ChangeHomePageToAdPageEvent(FinishGuideActivity.SECURITY));
                        } else {
                            FinishGuideActivity.launch(SimpleCloudScanActivity.this, FinishGuideActivity.SECURITY, "", come_from, true, processStartTime, !isFromOutApp);
                        }
                    }
                    finish();
                    break;
            }
            return true;
        }
    });
    /**
     * Shows the progress and the app just scanned. An app scoring 6 or more that the user has not
     * trusted is flagged; the first suspicious and the first dangerous one each turn the
     * background at the next loop boundary.
     */
    void onScanProgress(int step, int totalStep, AppInfo info) {
        // Math.max keeps a zero total from dividing by zero; for example, step 30 of 120 gives 25
        // percent.
        int percent = step * 100 / Math.max(totalStep, 1);
        progressText.setText(decimalFormat.format(percent));
        mProgressBarVirus.setProgress(percent);
        scanInfoView.setText(info.getAppName());
        if (info.getScore() >= LEVEL_PUA && !whiteAppList.contains(info.getPackageName())) {
            resList.add(new AppResultInfo(mContext, info));
            // For example, a first score of 7 raises the level from 0 to 6 and sets needToYellow;
            // a later score of 9 sets needToRed and raises it to 8.
            if (info.getScore() >= LEVEL_MALWARE) {
                needToRed = currentLevel < LEVEL_MALWARE;
                currentLevel = LEVEL_MALWARE;
            } else if (currentLevel < LEVEL_PUA) {
                needToYellow = true;
                currentLevel = LEVEL_PUA;
            }
            updateScaningResult();
        }
    }

    private void sleepTime(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        onBack();

    }

    /**
     * Back shows an exit dialog styled by phase: style 1 while scanning or on the clean path (with
     * pastScan true there), style 2 when results are listed. Any other state exits at once. Once a
     * dialog has been shown, a back press in a later phase exits without asking.
     */
    private void onBack() {
        if (firstShowExitState != null && firstShowExitState != currentState) {
            exit();
            return;
        }
        if (currentState == ProgressState.SCANING) {
            showExitDialog(1, false);
        } else if (currentState == ProgressState.SCAN_RESULT) {
            showExitDialog(2, false);
        } else if (currentState == ProgressState.CLEANING || currentState == ProgressState.CLEAN_RESULT) {
            showExitDialog(1, true);
        } else {
            exit();
        }
    }

    /**
     * Marks the user as having left, so pending finish paths skip the result page. It cancels a
     * running scan and stops its animation, then leaves through the default back handling.
     */
    private void exit() {
        isClickToFinish = true;
        if (scanState == SCANING) {
            cloudScanManager.cancelScan();
        }
        if (scanState == SCANING) {
            scanState = NO_SCAN;
            scanCancel = true;
            animationView.cancelAnimation();
        }
        super.onBackPressed();
    }


    /**
     * Asks whether to trust an app. The caller's listener handles OK, cancel only closes the
     * dialog, and back or an outside touch cannot dismiss it.
     */
    void showConfimDialog(final AppResultInfo appResultInfo, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(mContext)
                .setIcon(appResultInfo.getAppIcon())
                .setTitle(appResultInfo.getAppName())
                .setMessage(R.string.av_add_whitelist_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, onClickListener)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * ArgbEvaluator blends each color channel separately. Plain int steps from 0xFF00FF00 to
     * 0xFFFF0000 would pass through unrelated colors. Each frame colors the scan layout and the
     * bars.
     */
    private void changeBg(int fromColor, int toColor) {
        ValueAnimator anim = ValueAnimator.ofInt(fromColor, toColor);
        anim.setEvaluator(ArgbEvaluator.getInstance());
        anim.setDuration(1600);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                scanLayout.setBackgroundColor(value);
                setActionBarBg(value);
            }
        });
        anim.start();
    }

    private int getResourcesColor(int resId) {
        return getResources().getColor(resId);
    }

    /**
     * Pending CloudScanManager runnables, the handler's posts and the init bar's animator are
     * cancelled so they do not reach this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        cloudScanManager.cancelPreparedRunnables();
        mHandler.removeCallbacksAndMessages(null);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Paired with registerAppReceicer; the mAppReceiverTag guard keeps it from unregistering
        // twice.
        unregisterAppReceicer();
        super.onDestroy();
    }

    /**
     * Tracks registration so that register and unregister each take effect at most once in a row.
     */
    private boolean mAppReceiverTag = false;

    void registerAppReceicer() {
        if (!mAppReceiverTag) {
            mAppReceiverTag = true;
            IntentFilter action = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
            action.addDataScheme("package");
            registerReceiver(appReceiver, action);
        }
    }

    void unregisterAppReceicer() {
        if (mAppReceiverTag) {
            mAppReceiverTag = false;
            unregisterReceiver(appReceiver);
        }
    }

    /**
     * Keeps the result list in step with uninstalls started from it. Before the adapter exists no
     * list is shown, so events are ignored.
     */
    private BroadcastReceiver appReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                String packageNameRemoved = intent.getDataString();
                if (!TextUtils.isEmpty(packageNameRemoved)) {
                    // strip the "package:" prefix
                    String pkg = packageNameRemoved.substring(8);
                    // Only the first match is removed, and the loop stops at once, so the list is
                    // not changed while it is still being iterated.
                    for (AppResultInfo info : resList) {
                        if (pkg.equals(info.getPackageName())) {
                            resList.remove(info);
                            break;
                        }
                    }
                    adapter.setDatas(resList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Pauses a running finish animation while the dialog is up and records this so that a cancel
     * can resume it. OK exits except in style 2; the negative button and a back-cancel go to
     * onDialogCancle. The show and dismiss listeners keep isExitDialogShowing current, and that
     * flag holds back the finish animation while the dialog is open.
     */
    private void showExitDialog(final int style, boolean pastScan) {

        if (finishAnimation != null && finishAnimation.isAnimating()) {
            finishAnimation.pauseAnimation();
            isFinishAnimPaused = true;
        } else {
            isFinishAnimPaused = false;
        }
        final ScanExitDialog exitDialog = new ScanExitDialog(this, "security", pastScan, style, FinishGuideActivity.SECURITY);
        exitDialog.setActionListener(new OnActionListener() {
            @Override
            public void onPostiveClick() {
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                // Style 2 is the results screen. There OK only closes the dialog and keeps the
                // user on the list, while the negative button exits.
                if (style != 2) {
                    exit();
                }
            }

            @Override
            public void onNegativeClick() {
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                onDialogCancle(style);
            }
        });
        exitDialog.setCancleListener(new ScanExitDialog.OnBackCancelListener() {
            @Override
            public void onCancle() {
                onDialogCancle(-1);
            }
        });

        exitDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                isExitDialogShowing = true;
                Log.d("xzq", "isExitDialogShowing: " + isExitDialogShowing);
            }
        });
        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isExitDialogShowing = false;
                Log.d("xzq", "isExitDialogShowing: " + isExitDialogShowing);
            }
        });
        exitDialog.show();
        // Only the first dialog's state is kept; onBack compares later presses against it.
        if (firstShowExitState == null) {
            firstShowExitState = currentState;
        }
    }

    private boolean isFinishAnimPaused;

    /**
     * Style 2 exits. Otherwise a paused finish animation resumes. If the clean path was reached
     * while the dialog was up, the finish animation held back then starts now; the -1 from a
     * back-cancel takes this same branch.
     */
    private void onDialogCancle(int style) {
        if (style == 2) {
            exit();
        } else {
            if (finishAnimation != null && isFinishAnimPaused) {
                finishAnimation.resumeAnimation();
            } else {
                if (currentState == ProgressState.CLEAN_RESULT) {
                    startToEndAnimation();
                }
            }
        }
    }


    /**
     * Sets isDestoryed after the finish request, so later finish-animation or MSG_END callbacks
     * skip launching another page.
     */
    @Override
    public void finish() {
        super.finish();
        isDestoryed = true;
    }
}
