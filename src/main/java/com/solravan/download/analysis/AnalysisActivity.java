/*
 * Runs an on-screen analysis of one installed package and hands the result to
 * AnalysisResultActivity. launcher passes a PackageInfo in the intent, and onCreate reads it,
 * builds the presenter and views, and preloads ads. Tapping confirm starts a one-second tick on
 * mHandler, switches the four step indicators to looping animations, and asks the presenter to
 * collect data. The presenter answers through the AnalysisContract.View callbacks, and each
 * callback turns one animation into a one-shot finish animation. The screen ends only after the
 * security result has arrived and eight ticks have passed, whichever comes last, and the end flag
 * makes the finish happen once.
 */
package com.solravan.download.analysis;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.pririvo.app.ad.AmberAds;
import com.pririvo.constant.TrackEvent;
import com.solravan.download.bean.AnalysisAppBean;
import com.solravan.download.util.InstallAppUtil;

public class AnalysisActivity extends AppCompatActivity  implements  AnalysisContract.View{
    public static final long AD_TIME = 1000 * 8;
    /**
     * Interval between handler ticks; eight ticks make up the minimum analysis time that isTimeEnd
     * checks.
     */
    private static final long DELAYMILLIS = 1000;

    /**
     * Number of ticks handled since confirm was tapped; only the handler increments it.
     */
    private long currentSecond = 0;
    // Ticks once per second after the scan starts; ends the analysis once the minimum time has passed and a result exists
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                currentSecond ++;
                if(isTimeEnd()){
                    if(analysisAppBean != null){
                        endAnalysis();
                    }
                }else {
                    // Reschedules only while time remains, so after the eighth tick the handler
                    // stops ticking and securityEnd has to end the analysis itself.
                    mHandler.sendEmptyMessageDelayed(0,DELAYMILLIS);
                }
            }
        }
    };

    private View back;
    private View confirm;
    private ImageView appIconIv;
    private LottieAnimationView startLottie;
    private LottieAnimationView lottie1;
    private LottieAnimationView lottie2;
    private LottieAnimationView lottie3;
    private LottieAnimationView lottie4;
    private View circle1;
    private View circle2;
    private View circle3;
    private View circle4;
    private TextView appDesc;
    private AnalysisPresenter mPresenter;
    private PackageInfo packageInfo;
    private AnalysisAppBean analysisAppBean;
    /**
     * Set inside endAnalysis so the result screen opens and this activity finishes once, whether
     * the handler or securityEnd gets there first.
     */
    private boolean end;

    /**
     * True from the eighth tick on, which is about eight seconds after confirm: currentSecond 7
     * gives false and 8 gives true.
     */
    private boolean isTimeEnd(){
        return currentSecond >= 8;
    }
    /**
     * Puts the package under the "install_pkg_info" extra, the key getIntentData reads.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     */
    public static void launcher(Context context, PackageInfo packageInfo){
        Intent intent = new Intent(context,AnalysisActivity.class);
        intent.putExtra("install_pkg_info",packageInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);

        packageInfo = getIntentData();
        // Without package info there is nothing to analyse. Returning here leaves mPresenter null,
        // which is why onDestroy checks it.
        if(packageInfo == null){
            finish();
            return;
        }

        initPresenter();
        initView();
        requestAd();
    }

    /**
     * Preloads an interstitial, which endAnalysis shows later, and a native ad; both are
     * identified by string resource ids.
     */
    private void requestAd() {
        AmberAds.getInstance().initInterstitialAd(this,
                R.string.FM_InstallScan_Result_Interstitial, false);
        AmberAds.getInstance().initBannerAndNativeAd(this,
                R.string.FM_InstallScan_Result_Native, false);
    }

    private void initPresenter() {
        mPresenter = new AnalysisPresenter(this,this,packageInfo);
    }

    private PackageInfo getIntentData(){
        Intent intent = getIntent();
        return intent.getParcelableExtra("install_pkg_info");
    }

    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        appIconIv = findViewById(R.id.app_icon);
        Drawable appIcon = InstallAppUtil.getAppIcon(packageInfo);
        // A null icon leaves the layout's default image in place.
        if(appIcon != null){
            appIconIv.setImageDrawable(appIcon);
        }
        confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackEvent.sendNewEvent(AnalysisActivity.this,"install_confirm_click");
                // Sends the first tick before the work starts, so timing begins at the tap.
                // startAnalysis disables the button, which stops a second tap from queuing another
                // tick chain and another scan.
                mHandler.sendEmptyMessageDelayed(0,DELAYMILLIS);
                startAnalysis();
                mPresenter.initData();
            }
        });

        appDesc = findViewById(R.id.app_text);
        appDesc.setText(getString(R.string.app_init_analysis_desc,getString(R.string.app_name)));
        startLottie = findViewById(R.id.analysis_lottie);
        lottie1 = findViewById(R.id.lottie1);
        lottie2 = findViewById(R.id.lottie2);
        lottie3 = findViewById(R.id.lottie3);
        lottie4 = findViewById(R.id.lottie4);
        circle1 = findViewById(R.id.circle1);
        circle2 = findViewById(R.id.circle2);
        circle3 = findViewById(R.id.circle3);
        circle4 = findViewById(R.id.circle4);

    }

    /**
     * Fades out and disables confirm, replaces each static circle with its looping step animation,
     * shows the analyzing text and records a page-view event.
     */
    private void startAnalysis(){
        if(confirm != null){
            confirm.setEnabled(false);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(confirm, "alpha", 1f, 0f);
            alpha.setDuration(1000);
            alpha.start();

        }
        circle1.setVisibility(View.GONE);
        lottie1.setVisibility(View.VISIBLE);
        circle2.setVisibility(View.GONE);
        lottie2.setVisibility(View.VISIBLE);
        circle3.setVisibility(View.GONE);
        lottie3.setVisibility(View.VISIBLE);
        circle4.setVisibility(View.GONE);
        lottie4.setVisibility(View.VISIBLE);
        appDesc.setText(getString(R.string.analyzing_app));
        startLottie.playAnimation();
        lottie1.playAnimation();
        lottie2.playAnimation();
        lottie3.playAnimation();
        lottie4.playAnimation();
        TrackEvent.sendNewEvent(this, "install_scanning_pv");
    }

    /**
     * Replaces a step's looping animation with one play of the finish animation; a null view is
     * ignored.
     */
    private void lottieEnd(LottieAnimationView lottieAnimationView) {
        if(lottieAnimationView != null){
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setAnimation("analysis_ok.json");
            lottieAnimationView.setRepeatCount(0);
            lottieAnimationView.playAnimation();
        }
    }

    /**
     * Each step callback finishes one animation: permissions uses lottie1, security uses lottie2
     * through endAnalysis, cache uses lottie3 and folder uses lottie4.
     */
    @Override
    public void permissionsEnd() {
        lottieEnd(lottie1);
    }

    @Override
    public void securityEnd(AnalysisAppBean analysisAppBean) {
        // Stores the result. If eight ticks have already passed, the handler has stopped, so this
        // call ends the analysis; otherwise a later tick ends it.
        this.analysisAppBean  = analysisAppBean;

        if(isTimeEnd()){
            endAnalysis();
        }
    }

    private void endAnalysis(){
        synchronized (this){
            // The end flag makes this block run once. It marks step two done, opens the result
            // screen with the bean, may show the interstitial, and then closes this screen.
            if(!end){
                end = true;
                lottieEnd(lottie2);
                lottie2.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if(isTimeEnd()){
                            endAnalysis();
                        }
                    }
                });
                AnalysisResultActivity.launcher(this,analysisAppBean);
                // Shows the interstitial only while the app still counts a live activity and this
                // one is not destroyed, and only if the ad helper reports the ad ready.
                if (CleanApplication.getInstance().getActivityCount() != 0
                        && !isDestroyed()) {
                    if (AmberAds.getInstance().canShowInterstitialAd(
                            R.string.FM_InstallScan_Result_Interstitial, false)) {
                        AmberAds.getInstance().showInterstitialAd(R.string.FM_InstallScan_Result_Interstitial, false);
                    }
                }
                finish();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler cannot call endAnalysis after the activity is gone;
        // the presenter then cancels the cloud scan.
        mHandler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void cacheEnd() {
        lottieEnd(lottie3);
    }



    @Override
    public void folderEnd() {
        lottieEnd(lottie4);
    }

}
