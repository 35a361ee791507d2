package com.solravan.cpu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.pririvo.CleanApplication;
import com.solravan.cpu.ui.hiboard.HiboardUnifiedActivity;
import com.solravan.cpu.ui.hiboard.antivirus.SimpleCloudScanActivity;
import com.solravan.cpu.ui.hiboard.cleaner.contract.CleanActivity;
import com.solravan.download.analysis.AnalysisActivity;

/**
 * Opened by the reminders, popups and notifications: forwards to the screen of the given "type",
 * with their extras.
 */
public class NotifySplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent next = nextIntent(getIntent());
        if (next != null) {
            startActivity(next);
        }
        finish();
    }

    private Intent nextIntent(Intent intent) {
        switch (intent.getIntExtra("type", -1)) {
            case 1: // phone boost, CPU cooler or battery saver, as "FROM" says
                return new Intent(this, HiboardUnifiedActivity.class).putExtras(intent);
            case 2: // junk clean; the uninstall reminder's full-screen intent has no come_from
                Intent clean = new Intent(this, CleanActivity.class).putExtras(intent);
                if (TextUtils.isEmpty(intent.getStringExtra("come_from"))) {
                    clean.putExtra("come_from", "pop_from_uninstall");
                }
                return clean;
            case 3: // antivirus scan
                return new Intent(this, SimpleCloudScanActivity.class).putExtras(intent);
            case 4: // charging notification settings
            case 7: // install reminder settings
                String from = intent.getStringExtra("from");
                return new Intent(this, NotificationSettingActivity.class).putExtra("from", from == null ? "notice" : from);
            case 5: // install analysis; the full-screen intent carries no package: main screen
                PackageInfo packageInfo = intent.getParcelableExtra("install_pkg_info");
                if (packageInfo != null) {
                    AnalysisActivity.launcher(this, packageInfo);
                    return null;
                }
                return new Intent(this, CleanApplication.mMainClass);
            default:
                return new Intent(this, CleanApplication.mMainClass);
        }
    }
}
