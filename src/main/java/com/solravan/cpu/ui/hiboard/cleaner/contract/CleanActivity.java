/*
 * Runs the junk scan-and-clean screen as the CleanContract.UI side. When onCreate gets a non-empty
 * come_from, it hands this UI to a CleanPresenter and starts it. Scan progress, scan completion
 * and the start of a clean then arrive through the UI callbacks. currentState moves from SCANING
 * to SCAN_RESULT (onCompletedScanJunk) to CLEANING (startClean()), and back presses pick an exit
 * dialog from that state. When a clean counts as done, or a scan finds nothing, the screen sets
 * mLastCleanTimestamp and opens CleanResultActivity. If the app reports no running activities,
 * that launch waits for onResume. exit() posts a ProcessFinishEvent before finishing.
 */
package com.solravan.cpu.ui.hiboard.cleaner.contract;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.airbnb.lottie.LottieAnimationView;
import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.pririvo.app.ad.AmberAds;
import com.pririvo.app.event.ProcessFinishEvent;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.constant.TrackEvent;
import com.pririvo.language.AppLanguageUtils;
import com.solravan.cpu.model.entity.MessageEvent;
import com.solravan.cpu.ui.activity.finishguide.FinishGuideActivity;
import com.solravan.cpu.ui.dialog.OnActionListener;
import com.solravan.cpu.ui.dialog.ScanExitDialog;
import com.solravan.cpu.ui.hiboard.base.ProgressState;
import com.solravan.cpu.ui.hiboard.cleaner.SizeFormatter;
import com.solravan.cpu.ui.hiboard.utils.StoreUtils;
import com.solravan.cpu.ui.notification.NotificationUiService;

import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class CleanActivity extends AppCompatActivity implements CleanContract.UI, View.OnClickListener {

    public static final String FROM_NOTIFICATION = "s_noti_click";
    private CleanContract.Presenter mPresenter;

    /**
     * Total handed over by startClean(Set, long); only onDialogCancle passes it to
     * CleanResultActivity, while the other result launches pass cleanSize.
     */
    private long total;
    /**
     * Last size shown by refreshDisplay; it is saved to Preferences and reported when the user
     * confirms a clean.
     */
    private long cleanSize = 0L;
    /**
     * Read from the "random_cleansize" extra; when positive it goes to the presenter through
     * setRandomShamData before start().
     */
    private long randomSize;
    private RecyclerView mExpandListView;
    private TextView mSizeTex;
    private TextView mUnitTex;
    private TextView mKeyButton;
    private ProgressBar mProgressBar;
    private TextView mProgressTex;
    private LinearLayout warning;

    private ValueAnimator colorAnimator;
    private ValueAnimator mProgressAnimator;

    private LottieAnimationView progressBg;

    private View mDisplayView;
    private boolean mIsScrollUp;
    private int lastVisibleItemPosition = 0;
    /**
     * Checked paths from startClean(Set, long), passed to JunkCleanMan.prepareCachePath once the
     * clean counts as done; null until then.
     */
    private Set<String> path;

    private boolean hasShowExitDialog = false;
    private String come_from;
    private Context mContext;

    /**
     * State in which the first exit dialog appeared; once currentState differs from it, onBack
     * leaves with no dialog.
     */
    private ProgressState firstShowExitState;
    private ProgressState currentState = ProgressState.SCANING;

    /**
     * Kept up to date by the dialog's show and dismiss listeners; while true, cleanRunnable and
     * onCompletedScanJunk do not open the result screen.
     */
    private boolean isExitDialogShowing;
    private boolean mHadScanCompleted = false;

    /**
     * Static, so it can be read without an instance; set in cleanRunnable, in onDialogCancle and
     * on an empty scan.
     */
    public static long mLastCleanTimestamp;
    /**
     * Set when back is pressed during CLEANING, so that cancelling the dialog still completes the
     * clean in onDialogCancle.
     */
    private boolean isDialogShowWhenCleanFinished;
    /**
     * Set when the result screen should open but the application reports zero activities; onResume
     * then launches it and clears the flag.
     */
    private boolean isHomedWhenCleanFinished;

    private long startTime;
    /**
     * Sent in the ProcessFinishEvent that exit() posts, so it reflects the last stage reached.
     */
    private String currentPage = "clean_scanning";
    private String uninstallPkgName;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen; only come_from and the
     * start time are set here, so onCreate reads random_cleansize as 0 and remove_pkg as null
     * unless another caller adds them.
     */
    public static void launch(Context c, String from, long startTime) {
        Intent intent = new Intent(c, CleanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("come_from", from);
        intent.putExtra("come_start_time", startTime);
        c.startActivity(intent);
    }

    /**
     * Set only when sendScanResultEvent actually sends, so sendClickEvent can send the missing
     * result event first.
     */
    private boolean hasSendScanEvent = false;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_clean);
        mContext = this;

        // With no extras, come_from stays null and none of the presenter, tracking or ad setup
        // below runs.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundleData = getIntent().getExtras();
            come_from = bundleData.getString("come_from", "");
            startTime = bundleData.getLong("come_start_time", 0);
            randomSize = bundleData.getLong("random_cleansize", 0);
            uninstallPkgName = bundleData.getString("remove_pkg");

            // A missing or non-positive start time is replaced by the current time, so later
            // events always carry a real timestamp.
            if (startTime <= 0) {
                startTime = System.currentTimeMillis();
            }
        }

        // An empty come_from skips the presenter, scanning and ads entirely. The field is assigned
        // only through attachPresenter.
        if (!TextUtils.isEmpty(come_from)) {
            sendShowEvent();
            currentPage = "clean_scanning";
            TrackEvent.sendSensitivityEvent(this, "clean_click2", "from", come_from);
            CleanPresenter presenter = new CleanPresenter(this);
            if (randomSize > 0) {
                presenter.setRandomShamData(randomSize);
                // The package name only matters with a positive randomSize; without one it is
                // ignored.
                if (!TextUtils.isEmpty(uninstallPkgName)) {
                    presenter.setShamPkgName(uninstallPkgName);
                }
            }
            presenter.start();
        }

        if (!TextUtils.isEmpty(come_from)) {
            if (AmberAds.getInstance().needLoadNativeAd()) {
                int nativeTitle = R.string.FM_Clean_Result_Native_New;
                boolean isHomeNativePage = false;
                // Only come_from "home" switches the native ad to the home page title and flag;
                // every other source uses the clean result title.
                if (TextUtils.equals("home", come_from)) {
                    nativeTitle = R.string.FM_HomePage_New;
                    isHomeNativePage = true;
                }
                AmberAds.getInstance().initBannerAndNativeAd(this, nativeTitle, false, isHomeNativePage);
            }
            if (AmberAds.getInstance().needLoadInterstitialAd()) {
                AmberAds.getInstance().initInterstitialAd(this, R.string.FM_Clean_Result_Interstitial_New, false);
            }
        }

        if (!TextUtils.isEmpty(come_from)) {
            TrackEvent.sendSensitivityEvent(this, "clean_native_request2", "from", come_from);
            TrackEvent.sendSensitivityEvent(this, "clean_interstitial_request2", "from", come_from);
        }
    }

    /**
     * The extra clean_click event fires only for notification launches, and the scanning event
     * only when getFromWhereFormat maps come_from to a non-empty value.
     */
    private void sendShowEvent() {
        if (TextUtils.equals(come_from, "from_notification_clean")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("from", "noticebar");
            TrackEvent.sendNewEvent(this, "clean_click", params);
        }
        String from = TrackEvent.getFromWhereFormat(come_from);
        if (!TextUtils.isEmpty(from)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("from", from);
            TrackEvent.sendNewEvent(this, "clean_scanning_pv", params);
        }
    }

    private void sendScanResultEvent() {
        String from = TrackEvent.getFromWhereFormat(come_from);
        if (!TextUtils.isEmpty(from)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("from", from);
            TrackEvent.sendNewEvent(this, "clean_scanresult_pv", params);
            hasSendScanEvent = true;
        }
    }

    /**
     * Guarantees the scan result event precedes the confirm event for the same source, even when
     * the result event was never sent on scan completion.
     */
    private void sendClickEvent() {
        String from = TrackEvent.getFromWhereFormat(come_from);
        if (!TextUtils.isEmpty(from)) {
            if (!hasSendScanEvent) {
                sendScanResultEvent();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("from", from);
            TrackEvent.sendNewEvent(this, "clean_confirm_click", params);
        }
    }

    @Override
    public void setSupportActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.clean);
        ImageView back = toolbar.findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        setSupportActionBar(toolbar);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the activity from finishing before onBack decides whether
        // to ask first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: back pressed while scanning shows style 1 and stores SCANING; pressed again after
     * the scan completes, the state is SCAN_RESULT, which differs, so exit() runs with no second
     * dialog.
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
        } else if (currentState == ProgressState.CLEANING) {
            // Cancels the pending cleanRunnable so the result screen cannot open behind the
            // dialog; onDialogCancle redoes its work if the user stays.
            mKeyButton.removeCallbacks(cleanRunnable);
            isDialogShowWhenCleanFinished = true;
            showExitDialog(1, true);
        } else {
            exit();
        }
    }

    /**
     * style 1 offers leaving, style 2 (scan result) offers cleaning; the positive button runs
     * startClean() for style 2 and exit() otherwise.
     */
    private void showExitDialog(final int style, boolean isCleaning) {
        final ScanExitDialog exitDialog = new ScanExitDialog(this, "clean", isCleaning, style, FinishGuideActivity.CLEAN);
        exitDialog.setActionListener(new OnActionListener() {
            @Override
            public void onPostiveClick() {
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                if (style == 2) {
                    startClean();
                } else {
                    exit();
                }
            }

            @Override
            public void onNegativeClick() {
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                // For style 1 this either completes an interrupted clean or just closes the
                // dialog, depending on onDialogCancle's checks.
                onDialogCancle(style);
            }
        });
        exitDialog.setCancleListener(new ScanExitDialog.OnBackCancelListener() {
            @Override
            public void onCancle() {
                // -1 never matches style 2, so a back-cancel falls through to the state checks in
                // onDialogCancle.
                onDialogCancle(-1);
            }
        });

        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isExitDialogShowing = false;
            }
        });
        exitDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                isExitDialogShowing = true;
            }
        });
        exitDialog.show();
        hasShowExitDialog = true;
        // Only the first dialog's state is stored; later dialogs do not move it.
        if (firstShowExitState == null) {
            firstShowExitState = currentState;
        }
    }

    /**
     * Cancelling the style 2 dialog leaves the screen. Otherwise the clean is completed if the
     * scan result is empty (cleanSize 0) or a clean was interrupted by back during CLEANING; in
     * any other state it only returns to the screen.
     */
    private void onDialogCancle(int style) {
        Log.d("xzq", "total: =" + cleanSize);
        if (style == 2) {
            exit();
        } else if ((currentState == ProgressState.SCAN_RESULT && cleanSize == 0) || isDialogShowWhenCleanFinished) {
            // onBack dropped cleanRunnable, which records the clean and hands the checked paths
            // over: do both here.
            mLastCleanTimestamp = System.currentTimeMillis();
            JunkCleanMan.prepareCachePath(path);
            // Zero counted activities means the app is in the background, so the launch is
            // deferred to onResume.
            if (CleanApplication.getInstance().getActivityCount() != 0) {
                CleanResultActivity.launch(CleanActivity.this, hasShowExitDialog, total, come_from, startTime);
            } else {
                isHomedWhenCleanFinished = true;
            }
        }
    }

    private void exit() {
        // Opened with no come_from, the screen has no presenter and no views set up.
        if (mKeyButton != null) {
            mKeyButton.removeCallbacks(cleanRunnable);
        }
        // Posted before finish() so listeners learn which page was reached and when the flow
        // started.
        EventBus.getDefault().post(new ProcessFinishEvent(FinishGuideActivity.CLEAN, startTime, currentPage));
        // Clearing come_from means later events from this instance carry an empty source.
        come_from = "";
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item finishes directly, without exit(), so no ProcessFinishEvent is
        // posted on this path.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUpComponents(RecyclerView.Adapter adapter) {
        mExpandListView = findViewById(R.id.expandListView);
        mKeyButton = findViewById(R.id.oneKeyButton);
        // The button stays disabled until animate2End or refreshDisplay re-enables it after the
        // scan completes.
        mKeyButton.setEnabled(false);
        mProgressBar = findViewById(R.id.progressBar);
        mProgressTex = findViewById(R.id.startScan);
        mSizeTex = findViewById(R.id.sizeDisplay);
        mUnitTex = findViewById(R.id.sizeUnit);
        mDisplayView = findViewById(R.id.cleanDisplayHeader);

        mKeyButton.setOnClickListener(this);
        warning = findViewById(R.id.ll_warning);
        progressBg = findViewById(R.id.lottie_progress_bg);

        findViewById(R.id.app_trust_look).setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Turning off change animations stops rows from cross-fading each time an item updates
        // during the scan.
        final RecyclerView.ItemAnimator animator = mExpandListView.getItemAnimator();
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mExpandListView.setLayoutManager(linearLayoutManager);
        mExpandListView.setAdapter(adapter);
    }

    @Override
    public void terminate() {
        finish();
    }

    @Override
    public void onStartScan() {
        mExpandListView.setEnabled(false);
        colorAnimator = ValueAnimator.ofInt(Color.parseColor("#0279FF"), Color.parseColor("#e73f2c"));
        colorAnimator.setEvaluator(ArgbEvaluator.getInstance());

        colorAnimator.addUpdateListener(animator -> {
            int anColor = (int) animator.getAnimatedValue();
            mDisplayView.setBackgroundColor(anColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(anColor);
            }
        });
        colorAnimator.setDuration(3000L);
        colorAnimator.start();
        mProgressAnimator = ValueAnimator.ofInt(0, 75);
        mProgressAnimator.addUpdateListener(animator -> mProgressBar.setProgress((int) animator.getAnimatedValue()));
        mProgressAnimator.setDuration(3000L);
        mProgressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                progressBg.setVisibility(View.VISIBLE);
            }
        });
        mProgressAnimator.start();

        TrackEvent.sendSensitivityEvent(getContext(), "clean_scanning_pv", "case", come_from);
        TrackEvent.sendSensitivityEvent(getContext(), "clean_scanning_pv2", "from", come_from);
        currentPage = "clean_scanning";
        currentState = ProgressState.SCANING;
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", come_from);
        map.put("function", "junk");
        TrackEvent.sendSensitivityEvent(getContext(), "use_click", map);
    }

    @Override
    public void onCompletedScanJunk(long size) {
        currentPage = "scanresult";
        currentState = ProgressState.SCAN_RESULT;
        TrackEvent.sendSensitivityEvent(getContext(), "clean_scanresult_pv");
        TrackEvent.sendSensitivityEvent(getContext(), "clean_scanresult_pv2", "from", come_from);

        // An empty scan skips the clean step and opens the result screen with 0, unless an exit
        // dialog is up or the activity has already finished.
        if (size <= 0) {
            mLastCleanTimestamp = System.currentTimeMillis();

            if (CleanApplication.getInstance().getActivityCount() != 0) {
                if (!isExitDialogShowing && !isFinished) {
                    CleanResultActivity.launch(CleanActivity.this, hasShowExitDialog, 0, come_from, startTime);
                }
            } else {
                isHomedWhenCleanFinished = true;
            }
        } else {
            animate2End(size);
            sendScanResultEvent();
        }


    }

    /**
     * Finishes the scan visuals: the bar goes from 75 to 100 in 600 ms, then the bar and text hide
     * and the warning row shows, and the header fades to its final colours. It also marks the scan
     * completed and enables the list and the button.
     */
    private void animate2End(long size) {
        mHadScanCompleted = true;
        mExpandListView.setEnabled(true);
        mKeyButton.setEnabled(true);

        // end() jumps the 0-to-75 run to its final value and fires its end listener, so the bar
        // never animates backward.
        if (mProgressAnimator != null && mProgressAnimator.isRunning()) {
            mProgressAnimator.end();
        }

        mProgressAnimator = ValueAnimator.ofInt(75, 100);
        mProgressAnimator.removeAllUpdateListeners();
        mProgressAnimator.addUpdateListener(animation -> mProgressBar.setProgress((int) animation.getAnimatedValue()));
        mProgressAnimator.setDuration(600);

        mProgressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                progressBg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Routing cancel to the end handler means the warning row appears even if the
                // animation is cut short.
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressBar.setVisibility(View.INVISIBLE);
                mProgressTex.setVisibility(View.INVISIBLE);
                warning.setVisibility(View.VISIBLE);
            }
        });
        mProgressAnimator.start();

        if (colorAnimator != null && colorAnimator.isRunning()) {
            colorAnimator.end();
        }
        colorAnimator = ValueAnimator.ofInt(Color.parseColor("#ef9b25"), Color.parseColor("#EC4040"));
        colorAnimator.removeAllUpdateListeners();
        colorAnimator.setEvaluator(ArgbEvaluator.getInstance());

        colorAnimator.addUpdateListener(animator -> {
            int anColor = (int) animator.getAnimatedValue();
            mDisplayView.setBackgroundColor(anColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(anColor);
            }
        });
        colorAnimator.setDuration(600L);
        colorAnimator.start();
    }

    @Override
    public void onErrorHappenedWhenScan() {
        Runnable run = () -> animate2End(0L);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(run);
        } else {
            run.run();
        }
    }

    @Override
    public void refreshDisplay(long size, boolean hasCheckedFiles, long percent, String desc) {
        String body = getString(R.string.scan_progress);
        boolean hasSelectedFiles = size > 0 || hasCheckedFiles;

        if (!hasSelectedFiles) {
            mKeyButton.setEnabled(false);
        } else {
            // Before completion, a selection alone does not enable the button, so cleaning cannot
            // start mid-scan.
            if (mHadScanCompleted) {
                mKeyButton.setEnabled(true);
            }
        }
        if (desc != null) {
            mProgressTex.setText(String.format(body, desc));
        }
        SizeFormatter.UnitSize unitSize = SizeFormatter.format(size);
        this.cleanSize = size;
        mSizeTex.setText(unitSize.size);
        mUnitTex.setText(unitSize.unit);
    }

    @Override
    public void startClean(Set<String> path, long total) {
        mKeyButton.setEnabled(false);
        this.total = total;
        this.path = path;

        mKeyButton.postDelayed(() -> {
            int count = mExpandListView.getChildCount();
            int width = getResources().getDisplayMetrics().widthPixels;

            for (int i = 0; i < count; i++) {
                View child = mExpandListView.getChildAt(i);

                // ease-out quint on the item position to stagger the slide-out
                float percent = (float) i / count - 1;
                // With 4 rows: i=0 gives percent -1 and delay 0; i=1 gives -0.75, multiplier
                // 0.763, delay 457 ms; i=2 gives 581 ms; i=3 gives 599 ms.
                float multiplier = percent * percent * percent * percent * percent + 1;
                child.animate().translationX(-width).setDuration(300).setStartDelay((int) (600 * multiplier)).start();
            }
        }, 200);
        mKeyButton.postDelayed(cleanRunnable, 1200L);
    }

    /**
     * Completes a clean: records the time, hands the checked paths over and opens the result
     * screen with cleanSize. The launch is skipped while an exit dialog is showing and deferred to
     * onResume when no activities are counted.
     */
    private Runnable cleanRunnable = new Runnable() {
        @Override
        public void run() {
            mLastCleanTimestamp = System.currentTimeMillis();

            JunkCleanMan.prepareCachePath(path);

            if (CleanApplication.getInstance().getActivityCount() != 0) {
                if (!isExitDialogShowing) {
                    CleanResultActivity.launch(CleanActivity.this, hasShowExitDialog, cleanSize, come_from, startTime);
                }
            } else {
                isHomedWhenCleanFinished = true;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (isHomedWhenCleanFinished) {
            CleanResultActivity.launch(CleanActivity.this, hasShowExitDialog, cleanSize, come_from, startTime);
            isHomedWhenCleanFinished = false;
        }
    }

    @Override
    public void disableAnimation() {
        mExpandListView.setItemAnimator(null);
    }

    @Override
    public void attachPresenter(CleanContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.oneKeyButton) {

            // Ignores clicks on the disabled button, keeping clean from starting before the scan
            // completes or with nothing selected.
            if (!v.isEnabled()) {
                return;
            }
            startClean();
        } else if (id == R.id.app_trust_look) {
            StoreUtils.goStoreSearchTrustlook(CleanActivity.this, "CleanScanPage");
        }
    }

    /**
     * Starts the clean through the presenter, so a presenter must already be attached; it then
     * moves to CLEANING and signals an update over EventBus and the notification service.
     */
    private void startClean() {
        sendClickEvent();
        TrackEvent.sendSensitivityEvent(getContext(), "clean_confirm_click", "cleansize", String.valueOf(cleanSize));
        TrackEvent.sendSensitivityEvent(CleanActivity.this, "clean_confirm_click2", "from", come_from);
        Preferences.setCleanSize(CleanActivity.this, cleanSize);
        mPresenter.startClean(come_from);
        currentPage = "clean_cleaning";
        currentState = ProgressState.CLEANING;
        EventBus.getDefault().post(new MessageEvent("update"));
        NotificationUiService.start(CleanActivity.this, "update");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
    }

    @Override
    protected void onDestroy() {
        // mPresenter stays null when onCreate skipped the presenter, hence the check.
        if (mPresenter != null) {
            mPresenter.terminate();
        }
        super.onDestroy();
    }

    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * Set by finish(), so callbacks arriving late can tell the screen is leaving.
     */
    private boolean isFinished;

    @Override
    public void finish() {
        super.finish();
        isFinished = true;
    }

}
