/*
 * Picks the tool from the "FROM" extra and fills a list with the labels of the apps that can be
 * stopped. A self-reposting runnable then stops one app's background processes every 300 ms and
 * drops its row, until none remain. Every path ends in showResult. From the home page it posts an
 * EventBus event; otherwise it opens the finish page with the origin and start time taken from the
 * launch intent. Either way the activity then finishes. When needscan is false, the stopping loop
 * is skipped.
 */
package com.solravan.cpu.ui.hiboard;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pririvo.R;
import com.pririvo.app.ad.AmberAds;
import com.pririvo.app.event.ChangeHomePageToAdPageEvent;
import com.pririvo.cleaner.TargetTaskFetcher;
import com.solravan.cpu.ui.activity.BaseActivity;
import com.solravan.cpu.ui.activity.finishguide.FinishGuideActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Phone boost, CPU cooler and battery saver ("FROM" phone_boost, cpu_cooler, battery_saver): lists
 * the apps that can be stopped, stops their background processes one after another, then goes on
 * to the result page of the tool, as the other tools do.
 */
public class HiboardUnifiedActivity extends BaseActivity {
    /**
     * Delay in milliseconds between two stops. The first stop runs at once, so 5 apps stop at 0,
     * 300, 600, 900 and 1200 ms, and the result opens at 1500 ms.
     */
    private static final long STOP_STEP = 300;
    private int type;
    private String comeFrom;
    private long startTime;
    private ArrayAdapter<String> mAdapter;
    private TextView mState;

    public static void launch(Context context, String function, boolean needScan, String from, long startTime) {
        Intent intent = new Intent(context, HiboardUnifiedActivity.class);
        // NEW_TASK lets callers start this from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("FROM", function);
        intent.putExtra("needscan", needScan);
        intent.putExtra("come_from", from);
        intent.putExtra("come_start_time", startTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hiboard_unified);
        Intent intent = getIntent();
        String function = intent.getStringExtra("FROM");
        comeFrom = intent.getStringExtra("come_from");
        startTime = intent.getLongExtra("come_start_time", 0);
        // A missing or non-positive start time falls back to now, so the result page gets a real
        // time.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        int title;
        int nativeAd;
        if ("cpu_cooler".equals(function)) {
            type = FinishGuideActivity.CPU_COOL;
            title = R.string.cpu_cooler;
            nativeAd = R.string.FM_CPU_Result_Native_New;
        } else if ("battery_saver".equals(function)) {
            type = FinishGuideActivity.BATTERY_SAVER;
            title = R.string.home_battery_saver;
            nativeAd = R.string.FM_Saver_Result_Native_New;
        } else {
            type = FinishGuideActivity.PHONE_BOOST;
            title = R.string.phone_boost_txt;
            nativeAd = R.string.FM_Boost_Result_Native_New;
        }
        ((TextView) findViewById(R.id.hiboard_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mState = findViewById(R.id.hiboard_state);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.hiboard_apps)).setAdapter(mAdapter);
        if (AmberAds.getInstance().needLoadNativeAd()) {
            AmberAds.getInstance().initBannerAndNativeAd(this, nativeAd, false);
        }

        // Without the needscan extra the apps are stopped; only an explicit false skips straight
        // to the result.
        if (!intent.getBooleanExtra("needscan", true)) {
            showResult();
            return;
        }
        stopApps(TargetTaskFetcher.getTaskCanbeStopAppList(this));
    }

    /**
     * Shows the apps, then stops them one a step.
     */
    private void stopApps(final List<ApplicationInfo> apps) {
        for (ApplicationInfo app : apps) {
            mAdapter.add(app.loadLabel(getPackageManager()).toString());
        }
        final ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The runnable reposts itself on mState, so each stop runs on the main thread. Labels were
        // added in app order, and app and row are removed together, so row 0 is always the label
        // of the next app to stop.
        mState.post(new Runnable() {
            @Override
            public void run() {
                // Ends the loop once the activity is finishing, e.g. after the back button, so no
                // result page opens afterwards.
                if (isFinishing()) {
                    return;
                }
                if (apps.isEmpty()) {
                    showResult();
                    return;
                }
                // The count includes the app about to be stopped, e.g. 3 while the third-to-last
                // app is stopped.
                mState.setText(getString(R.string.hiboard_stopping, apps.size()));
                ApplicationInfo app = apps.remove(0);
                manager.killBackgroundProcesses(app.packageName);
                mAdapter.remove(mAdapter.getItem(0));
                mState.postDelayed(this, STOP_STEP);
            }
        });
    }

    private void showResult() {
        // From the home page the result is shown there, through the event, instead of on a new
        // page.
        if (TextUtils.equals("home", comeFrom)) {
            EventBus.getDefault().post(new ChangeHomePageToAdPageEvent(type));
        } else {
            FinishGuideActivity.launch(this, type, "", comeFrom, false, startTime);
        }
        finish();
    }
}
