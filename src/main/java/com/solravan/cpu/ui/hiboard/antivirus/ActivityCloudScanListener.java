/*
 * Forwards scan-engine callbacks to SimpleCloudScanActivity by writing its package-visible fields
 * and queuing messages on its mHandler. onScanStarted clears the cancel flag and result list and
 * stamps mStartTime. Each onScanProgress call then becomes a MSG_SHOT paced from that stamp.
 * onScanFinished queues MSG_COMPLETED one step after the latest paced time, so the result is
 * handed over after every queued shot. onScanReady acts only on the first-ever run (security count
 * 0), where it fills the init progress bar and swaps the init layout for the virus layout; cancel
 * and interrupt only raise scanCancel.
 */
package com.solravan.cpu.ui.hiboard.antivirus;

import android.animation.ValueAnimator;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pririvo.R;
import com.pririvo.app.preferences.Preferences;
import com.trustlook.sdk.cloudscan.CloudScanListener;
import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.PkgInfo;

import java.util.List;

/**
 * One instance is created for each startScan call in the activity; its only field is that
 * activity, and every callback works through the activity's fields.
 */
class ActivityCloudScanListener extends CloudScanListener {
    final SimpleCloudScanActivity activity;

    ActivityCloudScanListener(SimpleCloudScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanStarted() {
        // Cleared before anything is queued, so this run's shots are not dropped by a cancel flag
        // left over from an earlier run.
        activity.scanCancel = false;
        if (activity.scanState != SimpleCloudScanActivity.SCANING)
            activity.scanState = SimpleCloudScanActivity.SCANING;
        // Emptied so that apps flagged in an earlier run are not counted again when onScanProgress
        // adds this run's detections.
        activity.resList.clear();
        activity.scanInfoView.setText(activity.getString(R.string.av_scanning_start));
        // Baseline for the 200 ms pacing in onScanProgress; the first shot is measured against
        // this time.
        activity.mStartTime = SystemClock.uptimeMillis();
        activity.sendShowEvent("security_scanning_pv");
    }

    @Override
    public void onScanReady(int total, List<PkgInfo> pkgList) {
        // Only the first run shows the init layout. On later runs onCreate already shows the virus
        // layout, so there is nothing to hand over.
        if(Preferences.getSecurityCounts(activity.mContext)==0) {
            // The 0-to-850 animator started by firstTimeAnimation may still be running; ending it
            // first keeps two animators from driving mProgressBarInit at once.
            if (activity.valueAnimator != null && activity.valueAnimator.isRunning()) {
                activity.valueAnimator.end();
            }
            // Starts at 850, where the first-run animator stops, and fills the bar to 1000 in one
            // second.
            activity.valueAnimator = ValueAnimator.ofInt(850, 1000);
            activity.valueAnimator.removeAllUpdateListeners();
            activity.valueAnimator.addUpdateListener(animation -> activity.mProgressBarInit.setProgress((int) animation.getAnimatedValue()));
            activity.valueAnimator.setDuration(1000);
            activity.valueAnimator.start();
            // Waits the same second as the fill, so the layouts swap only after the bar reaches
            // 1000.
            activity.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.virusProgressLayout.setVisibility(View.VISIBLE);
                    Animation inProgressAnim = AnimationUtils.loadAnimation(activity, R.anim.progresslayout_down_up_out);
                    inProgressAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Hidden only after the slide-out ends, so the init layout stays on
                            // screen while it moves away.
                            activity.initProgressLayout.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    Animation outProgressAnim = AnimationUtils.loadAnimation(activity, R.anim.progresslayout_down_up_in);
                    activity.initProgressLayout.startAnimation(inProgressAnim);
                    activity.virusProgressLayout.startAnimation(outProgressAnim);
                    // Stops the waiting loop; endWaitAnimation then plays frames 74-81, and their
                    // end starts the scanning loop through startSafeAnimation.
                    activity.animationView.cancelAnimation();
                    activity.endWaitAnimation();
                }
            },1000);
        }
    }

    @Override
    public void onScanProgress(int current, int total, AppInfo info) {
        // Taken from the uptime clock because sendMessageAtTime schedules against that same clock.
        long now = SystemClock.uptimeMillis();
        // A cancelled scan queues no more shots; the handler rechecks the flag for shots queued
        // before the cancel.
        if (activity.scanCancel) return;
        Message msg = activity.mHandler.obtainMessage(SimpleCloudScanActivity.MSG_SHOT, info);
        msg.arg1 = current;
        msg.arg2 = total;
        // Shots are spaced at least 200 ms apart and shown 2 s late. With mStartTime at 1000, a
        // callback at 1050 is queued for 3200 and mStartTime becomes 1200, and the next one is
        // queued for 3400; a callback at 1600 is queued for 3600, after those.
        if ((now - activity.mStartTime) >= SimpleCloudScanActivity.sScanStepDuration) {
            activity.mStartTime = now;
            activity.mHandler.sendMessageAtTime(msg, now + 2000L);
        } else {
            activity.mHandler.sendMessageAtTime(msg, activity.mStartTime + SimpleCloudScanActivity.sScanStepDuration + 2000L);
            activity.mStartTime += SimpleCloudScanActivity.sScanStepDuration;
        }
    }

    @Override
    public void onScanError(int reason) {
        // Reset so that exit() does not try to cancel a scan that has already failed.
        activity.scanState = SimpleCloudScanActivity.NO_SCAN;
        activity.scanInfoView.setText("");
        activity.startToErrorEndAnimation();
    }

    @Override
    public void onScanCanceled() {
        // Only the flag is set. Queued shots are dropped by the handler, but a MSG_COMPLETED
        // already queued is still delivered.
        activity.scanCancel = true;
    }

    @Override
    public void onScanInterrupt() {
        activity.scanCancel = true;
    }

    @Override
    public void onScanFinished(List<AppInfo> appInfoList) {
        activity.scanState = SimpleCloudScanActivity.NO_SCAN;
        Message msg = activity.mHandler.obtainMessage(SimpleCloudScanActivity.MSG_COMPLETED, appInfoList);
        // The latest shot always sits at mStartTime plus 2000, so adding one more step places the
        // result after every shot has been shown.
        activity.mHandler.sendMessageAtTime(msg, activity.mStartTime + SimpleCloudScanActivity.sScanStepDuration + 2000L);
    }
}
