/*
 * Runs the cleaning-progress screen. It starts deleting the staged junk paths through
 * JunkCleanMan, counts a size display up from 0 to the passed byte total, then plays a finish
 * Lottie animation and hands off to FinishGuideActivity or, when it came from home, to the home
 * page through EventBus. In onCreate the extras are read, then setUpComponents starts the
 * background clean and the counter. The counter ending, or a size of zero or less, calls
 * startFinishAnim, whose Lottie end sends MSG_COMPLETED to mHandler. Background callbacks also
 * reach the UI only through mHandler messages. Lifecycle callbacks and the back key pause and
 * resume whichever animation is active.
 */
package com.solravan.cpu.ui.hiboard.cleaner.contract;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.pririvo.app.ad.AmberAds;
import com.pririvo.app.event.ChangeHomePageToAdPageEvent;
import com.pririvo.app.event.CleanSuccessEvent;
import com.pririvo.app.event.ProcessFinishEvent;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.app.utils.CleanToolUtils;
import com.pririvo.constant.TrackEvent;
import com.solravan.cpu.ui.activity.BaseActivity;
import com.solravan.cpu.ui.activity.finishguide.FinishGuideActivity;
import com.solravan.cpu.ui.dialog.OnActionListener;
import com.solravan.cpu.ui.dialog.ScanExitDialog;
import com.solravan.cpu.ui.hiboard.cleaner.SizeFormatter;
import com.solravan.cpu.ui.hiboard.cleaner.view.CleanView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CleanResultActivity extends BaseActivity {

    /**
     * Message codes for mHandler. MSG_CHECK carries the path being deleted. MSG_COMPLETED is sent
     * when the finish animation ends. MSG_FINISH is sent when the background clean ends.
     */
    private static final int MSG_CHECK = 1;

    private static final int MSG_COMPLETED = 2;

    private static final int MSG_FINISH = 3;

    private CleanView mCleanView;

    private TextView mTextSize;

    private TextView mTextUnit;

    private TextView mProgressText;

    private View mResultParent;

    private TextView mResultTex;

    /**
     * Byte total shown on screen, taken from the "size" extra; a value of -1 is stored as 0.
     */
    private long mTotalSize;

    /**
     * Read from the "type" extra, default 0; only a value equal to FinishGuideActivity.CLEAN lets
     * MSG_COMPLETED take the interstitial branch.
     */
    private int cleanType = 0;

    private ValueAnimator animator;

    private LottieAnimationView finishLottie;

    private View mNativeAdContainer;
    private CardView mCardView;

    private String currentPage;
    private long processStartTime;
    /**
     * Static, so it is shared by all instances and holds the value read by the most recent
     * onCreate.
     */
    private static String comeFrom;
    private ScanExitDialog exitDialog;
    /**
     * When true, the back key exits straight away instead of opening the exit dialog.
     */
    private boolean hasShowExitDialog;
    /**
     * Set by finish(); MSG_COMPLETED checks it so no handoff happens once this screen is
     * finishing.
     */
    private boolean isDestroyed;

    /**
     * Does not put "type", so cleanType stays 0 and completion never takes the interstitial
     * branch; the caller is finished after the start.
     */
    public static void launch(Activity from, boolean hasShowExitDialog, long size, String comefrom, long comeStartTime) {
        Intent intent = new Intent(from, CleanResultActivity.class);
        intent.putExtra("size", size);
        intent.putExtra("hasShowExitDialog", hasShowExitDialog);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("COME_FROM", comefrom);
        intent.putExtra("come_start_time", comeStartTime);
        from.startActivity(intent);
        from.finish();
    }

    /**
     * Does not put "hasShowExitDialog", so it reads false and the back key shows the exit dialog.
     */
    public static void launch(Activity from, long size,String comefrom,long comeStartTime,int type) {
        Intent intent = new Intent(from, CleanResultActivity.class);
        intent.putExtra("size", size);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("COME_FROM", comefrom);
        intent.putExtra("come_start_time",comeStartTime);
        from.startActivity(intent);
        from.finish();
    }

    /**
     * No start time is passed and the caller is not finished, so processStartTime becomes 0.
     */
    public static void launch_noscan(Activity activity, long size, String comefrom) {
        Intent intent = new Intent(activity, CleanResultActivity.class);
        intent.putExtra("size", size);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("COME_FROM", comefrom);
        activity.startActivity(intent);
    }

    /**
     * Without extras the size reads 0, so setUpComponents goes straight to the finish animation;
     * overridePendingTransition(0, 0) turns off the transition.
     */
    public static void launch(Activity from) {
        from.startActivity(new Intent(from, CleanResultActivity.class));
        from.finish();
        from.overridePendingTransition(0, 0);
    }

    /**
     * Same empty intent as launch(Activity), but the caller is left running and no transition is
     * changed.
     */
    public static void launchByDelieir(Context from) {
        from.startActivity(new Intent(from, CleanResultActivity.class));
    }
    /**
     * If the counter is running it is paused. If the finish animation has started instead, it is
     * cancelled and rewound to frame 0, and the flag set here makes onResume replay it from the
     * start.
     */
    @Override protected void onPause() {
        super.onPause();
        if(animator != null && animator.isRunning()) animator.pause();
        else if(finishAnimStart){
            if(finishLottie != null){
                finishLottie.cancelAnimation();
                finishLottie.setFrame(0);
                isHomeWhenFinishAnimStart = true;
            }
        }
    }

    /**
     * Resumes a paused counter. Otherwise, if the finish animation was rewound in onPause, it is
     * replayed and finishAnimStart is marked again.
     */
    @Override protected void onResume() {
        super.onResume();
        if(animator != null && animator.isPaused()) animator.resume();
        else if(isHomeWhenFinishAnimStart){
            if(finishLottie != null){
                finishLottie.playAnimation();
                finishAnimStart = true;
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_result);

        // Page name passed with ProcessFinishEvent when the user exits early.
        currentPage = "clean_cleaning";
        // The extras are read before setUpComponents and sendPvEvent, because the clean flow and
        // the page-view event use cleanType and comeFrom.
        if (getIntent() != null) {
            cleanType = getIntent().getIntExtra("type", 0);
            comeFrom = getIntent().getStringExtra("COME_FROM");
            processStartTime= getIntent().getLongExtra("come_start_time", 0);
        }
        setSupportActionBar();
        setUpComponents();
        sendPvEvent();
    }

    /**
     * The page-view event is sent only when comeFrom maps to a non-empty "from" value.
     */
    private void sendPvEvent() {
        String fromWhere = TrackEvent.getFromWhereFormat(comeFrom);
        if(!TextUtils.isEmpty(fromWhere)){
            HashMap<String, String> attr = new HashMap<String, String>();
            attr.put("from", fromWhere);
            TrackEvent.sendNewEvent(this, "clean_cleaning_pv", attr);
        }
    }

    public void setSupportActionBar() {
        // Set up the toolbar.
        Toolbar mActionBarToolbar = findViewById(R.id.toolbar);
        mActionBarToolbar.setTitle(R.string.custom_screen_clean);
        setSupportActionBar(mActionBarToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        // Up and home are hidden, but onOptionsItemSelected still finishes if android.R.id.home
        // ever arrives.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setUpComponents() {

        mCleanView = findViewById(R.id.cleanView);
        mTextSize = findViewById(R.id.sizeDisplay);
        mTextUnit = findViewById(R.id.unitDisplay);
        mProgressText = findViewById(R.id.progressDisplay);
        mResultParent = findViewById(R.id.resultParent);
        mResultTex = findViewById(R.id.result);
        finishLottie = findViewById(R.id.lottie_clean_finish);
        mNativeAdContainer = findViewById(R.id.ll_native_ad_container);
        mCardView = findViewById(R.id.ll_native_ad_container_cardview);
        Intent intent = getIntent();
        long size = intent.getLongExtra("size", 0);
        hasShowExitDialog = intent.getBooleanExtra("hasShowExitDialog", false);
        // A size of -1 is treated as 0, which sends it to the else branch with no clean and no
        // counter.
        if (size == -1) {
            size = 0;
        }
        mTotalSize = size;
        Log.d("xzq", "setUpComponents: "+ mTotalSize);
        if (size > 0) {
            // Posted so that start runs after the view has been laid out.
            mCleanView.post(() -> mCleanView.start());

            // The deletion runs on a pool thread, and its callbacks only enqueue messages, because
            // views may only be touched on the main thread. The deletion and the counter run
            // independently, so the finish animation does not wait for onCleanCompleted.
            JunkCleanMan.clean(new JunkCleanMan.CleanDispatcher() {
                @Override
                public void processCleanFile(String path) {
                    mHandler.obtainMessage(MSG_CHECK, path).sendToTarget();
                }

                @Override
                public void onCleanCompleted() {
                    mHandler.obtainMessage(MSG_FINISH).sendToTarget();
                }
            });
            // Linear interpolation in longs over the animator's eased fraction. For example, with
            // size 5,000,000 and fraction 0.5 the evaluator gives 0 + 0.5 × 5,000,000 = 2,500,000.
            animator = ValueAnimator.ofObject((TypeEvaluator<Long>) (fraction, startValue, endValue) -> (long) (startValue + fraction * (endValue - startValue)), 0L, size);
            // The counter waits 400 ms, then runs for 3000 ms before its end listener starts the
            // finish animation.
            animator.setStartDelay(400);
            animator.setDuration(3000);
            animator.addUpdateListener(animation -> {
                SizeFormatter.UnitSize unit = SizeFormatter.format((Long) animation.getAnimatedValue());
                mTextSize.setText(unit.size);
                mTextUnit.setText(unit.unit);
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    startFinishAnim();
                }
            });
            animator.start();
        } else {
            // Nothing to clean, so JunkCleanMan is not called and MSG_FINISH is never sent.
            // startFinishAnim hides the progress text itself.
            startFinishAnim();
        }
    }

    /**
     * Created during field initialisation, so it is bound to the main thread's looper; every UI
     * change made by clean callbacks and the completion flow goes through it.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK:
                    String path = (String) msg.obj;
                    // The clean_format string takes the current path as its format argument.
                    String format = CleanResultActivity.this.getString(R.string.clean_format);
                    mProgressText.setText(String.format(format, path));
                    break;
                case MSG_COMPLETED:
                    SizeFormatter.UnitSize cleanSize = SizeFormatter.format(mTotalSize);
                    // Size and unit are joined with a space for the finish guide; the on-screen
                    // result in startFinishAnim joins them without one.
                    String size = cleanSize.size + " " + cleanSize.unit;
                    if(!isDestroyed){
                        // No interstitial when launched from outside the app with nothing cleaned
                        boolean showInterAd = !(CleanToolUtils.isFromOutApp(comeFrom) && mTotalSize <= 0);
                        // The interstitial branch runs only for the CLEAN type when an
                        // interstitial is available. Otherwise the else branch hands off with the
                        // ad flag false and no ad.
                        if(cleanType == FinishGuideActivity.CLEAN && AmberAds.getInstance().canShowInterstitialAd(R.string.FM_Clean_Result_Interstitial_New)){
                            // With an activity count of 0, or once this screen is finishing, the
                            // interstitial branch does nothing; the success event, counters and
                            // finish below still run.
                            if(CleanApplication.getInstance().getActivityCount() != 0 && !isDestroyed){
                                // When started from home, no new screen is launched; an event asks
                                // the home page to switch to its ad page.
                                if(!TextUtils.equals(comeFrom, "home")){
                                    FinishGuideActivity.launch(CleanResultActivity.this, cleanType, size, comeFrom, showInterAd, processStartTime, showInterAd);
                                }else {
                                    EventBus.getDefault().post(new ChangeHomePageToAdPageEvent(FinishGuideActivity.CLEAN));
                                }
                                // The interstitial is shown after the handoff starts, and is
                                // skipped for an out-of-app launch that cleaned nothing.
                                if(showInterAd){
                                    AmberAds.getInstance().showInterstitialAd(R.string.FM_Clean_Result_Interstitial_New);
                                    TrackEvent.sendNewEvent(CleanResultActivity.this, "ad_interstitial_show_client", "ads_id", getString(R.string.FM_Clean_Result_Interstitial_New));
                                }
                                TrackEvent.sendSensitivityEvent(CleanResultActivity.this, "clean_interstitial_show2", "from", comeFrom);
                            }
                        }else {
                            if(!TextUtils.equals(comeFrom, "home")){
                                FinishGuideActivity.launch(CleanResultActivity.this, cleanType, size, comeFrom, false, processStartTime, showInterAd);
                            }else {
                                EventBus.getDefault().post(new ChangeHomePageToAdPageEvent(FinishGuideActivity.CLEAN));
                            }
                        }
                    }
                    EventBus.getDefault().post(new CleanSuccessEvent());

                    // Daily clean counter. On a new day the stored time is reset and the count
                    // becomes 1. Otherwise the count goes up by one, and the event fires only on
                    // the third clean of that day. The stored time changes only on the day's first
                    // clean.
                    if(CleanToolUtils.isNewDay(Preferences.getLastCleanTime(CleanResultActivity.this))){
                        Preferences.setLastCleanTime(CleanResultActivity.this, System.currentTimeMillis());
                        Preferences.setCleanTimesOneday(CleanResultActivity.this, 1);
                    }else {
                        int cleanTimes = Preferences.getCleanTimesOneday(CleanResultActivity.this);
                        cleanTimes ++;
                        Preferences.setCleanTimesOneday(CleanResultActivity.this, cleanTimes);
                        if(cleanTimes == 3){
                            TrackEvent.sendSensitivityEvent(CleanResultActivity.this, "clean_3oneday");
                        }
                    }
                    finish();
                    break;
                // Only hides the progress text; navigation is driven by the animations, not by the
                // end of deletion.
                case MSG_FINISH:
                    mProgressText.setVisibility(View.GONE);
                    break;
            }
            return true;
        }
    });

    /**
     * finishAnimStart is true while the finish Lottie is playing. isHomeWhenFinishAnimStart
     * records that onPause rewound it, so that onResume replays it.
     */
    private boolean finishAnimStart = false;
    private boolean isHomeWhenFinishAnimStart = false;

    /**
     * Swaps the counter views for the result view and plays the finish Lottie. Its end sets the
     * result text and then sends MSG_COMPLETED, which runs the handoff.
     */
    private void startFinishAnim(){
        mProgressText.setVisibility(View.GONE);
        mCleanView.setVisibility(View.GONE);
        mTextSize.setVisibility(View.GONE);
        mTextUnit.setVisibility(View.GONE);
        mResultParent.setVisibility(View.VISIBLE);

        finishLottie.playAnimation();
        finishLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {

            }

            @Override public void onAnimationEnd(Animator animation) {
                finishAnimStart = false;
                SizeFormatter.UnitSize cleanSize = SizeFormatter.format(mTotalSize);
                // The clean_result_format string holds HTML markup, so it is passed through
                // Html.fromHtml; size and unit are joined without a space.
                String result = CleanResultActivity.this.getString(R.string.clean_result_format, cleanSize.size + cleanSize.unit);
                mResultTex.setText(Html.fromHtml(result));
                mHandler.sendEmptyMessage(MSG_COMPLETED);
            }

            @Override public void onAnimationCancel(Animator animation) {
                finishAnimStart = false;
            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
        // Set after playback starts, so that onPause can tell the finish animation is active.
        finishAnimStart = true;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On the first back press, the active animation is paused and the exit dialog is shown,
        // and the event is consumed. If the dialog was already shown before launch, exit() runs
        // and the key still goes to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(!hasShowExitDialog){
                if(animator != null && animator.isRunning()) animator.pause();
                else if(finishLottie != null && finishLottie.isAnimating()){
                    finishLottie.pauseAnimation();
                }
                showExitDialog(1, true);
                return true;
            }else {
                exit();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The positive button exits and finishes. The negative button and a back-cancel both resume
     * the paused animation through onDialogcancel. Dismissing clears exitDialog.
     */
    private void showExitDialog(int type, boolean pastScan) {
        exitDialog = new ScanExitDialog(this, "clean", pastScan, type, FinishGuideActivity.CLEAN);
        exitDialog.setActionListener(new OnActionListener() {
            @Override public void onPostiveClick() {
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                exit();
                finish();
                exitDialog.dismiss();
            }

            @Override public void onNegativeClick() {
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                onDialogcancel();
            }
        });
        exitDialog.setCancleListener(new ScanExitDialog.OnBackCancelListener() {
            @Override
            public void onCancle() {
                onDialogcancel();
            }
        });
        exitDialog.setOnDismissListener(dialog -> exitDialog = null);
        exitDialog.show();
    }

    /**
     * Resumes the counter if it was paused; otherwise it resumes the finish Lottie, which
     * onKeyDown may have paused.
     */
    private void onDialogcancel() {
        if (animator != null && animator.isPaused()) animator.resume();
        else{
            if(finishLottie != null) finishLottie.resumeAnimation();
        }
    }

    /**
     * Tells listeners the process ended early, with its start time and the current page name, then
     * finishes.
     */
    private void exit(){
        EventBus.getDefault().post(new ProcessFinishEvent(FinishGuideActivity.CLEAN, processStartTime, currentPage));
        finish();
    }

    /**
     * Marks this screen as finishing so that a pending MSG_COMPLETED skips the handoff.
     */
    @Override
    public void finish() {
        super.finish();
        isDestroyed = true;
    }
}
