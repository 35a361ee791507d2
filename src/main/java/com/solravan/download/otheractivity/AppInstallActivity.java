/*
 * Shows a small popup at the top of the screen after an app is installed, naming the app taken
 * from the PackageInfo in the "install_pkg_info" extra. It sets the shared flags
 * CleanApplication.isRemindActivityShow and Constants.NOTIFICATION_VISIBLE when shown and clears
 * isRemindActivityShow in finish. It closes itself after two minutes unless the user acts first.
 * Each button closes the popup. The right button and the settings button also start
 * NotifySplashActivity with different "type" extras, and the right button forwards the
 * PackageInfo.
 */
package com.solravan.download.otheractivity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.pririvo.app.utils.CleanToolUtils;
import com.pririvo.constant.Constants;
import com.pririvo.constant.TrackEvent;
import com.solravan.cpu.ui.activity.MobBaseActivity;
import com.solravan.cpu.ui.activity.NotifySplashActivity;
import com.solravan.download.util.InstallAppUtil;

import java.util.HashMap;

public class AppInstallActivity extends MobBaseActivity {
    private PackageInfo packageInfo;

    /**
     * Created with the activity on the main thread, so dismissRunnable runs on the main looper.
     */
    private Handler handler = new Handler();
    private TextView leftActionTv;
    private TextView rightActionTv;
    private TextView installReminderTv;

    private View setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageInfo = getIntent().getParcelableExtra("install_pkg_info");
        if (null == packageInfo) {
            finish();
            return;
        }
        setContentView(R.layout.activity_install_reminder);
        // Set only after valid package info has been found, so an early finish still clears the
        // flag through the finish override.
        CleanApplication.isRemindActivityShow = true;
        initStyle();
        Constants.NOTIFICATION_VISIBLE = true;
        // 120000 ms is two minutes; the timer starts before the views are set up.
        handler.postDelayed(dismissRunnable, 120000);
        initView();
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "install");
        TrackEvent.sendNewEvent(this, "popup_show", params);
    }

    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Anchors the window to the top and narrows it. If dpToPx(18) returns 54, a 1080 px wide
     * screen gives a 1026 px popup. FLAG_NOT_TOUCH_MODAL lets touches outside the popup reach the
     * windows behind it.
     */
    private void initStyle() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.TOP;
        wl.width = CleanToolUtils.screenWidth(this) - CleanToolUtils.dpToPx(18);
        getWindow().setAttributes(wl);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    @Override
    public void finish() {
        CleanApplication.isRemindActivityShow = false;
        super.finish();
        if (null != handler) {
            handler.removeCallbacks(dismissRunnable);
        }
    }

    private void initView() {
        leftActionTv = findViewById(R.id.tv_install_leftactioin);
        rightActionTv = findViewById(R.id.tv_install_rightaction);
        installReminderTv = findViewById(R.id.tv_install_reminder);
        setting = findViewById(R.id.install_setting);
        // Closes the popup before opening the splash screen, so it does not stay on top.
        setting.setOnClickListener(v -> {
            finish();
            openNotificationSettingActivity();
        });

        String desc = getString(R.string.app_install_desc, InstallAppUtil.getAppName(packageInfo));
        installReminderTv.setText(desc);

        leftActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hands the PackageInfo to NotifySplashActivity and then sends the click events. The
        // events use the application context because this activity has already started finishing.
        rightActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(AppInstallActivity.this, NotifySplashActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("come_from", "pop_from_install");
                intent.putExtra("install_pkg_info", packageInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                HashMap<String, String> params = new HashMap<>();
                params.put("from", "install");
                TrackEvent.sendNewEvent(CleanApplication.getContext(), "popup_click", params);
                TrackEvent.sendNewEvent(CleanApplication.getContext(), "install_click");
            }
        });
    }

    private void openNotificationSettingActivity() {
        // Tags the launch with type 7 and from "notice". FLAG_ACTIVITY_NEW_TASK is set as for the
        // other splash launch.
        Intent intent = new Intent(this, NotifySplashActivity.class);
        intent.putExtra("type", 7);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "notice");
        startActivity(intent);
    }
}
