package com.solravan.cpu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pririvo.CleanApplication;

/**
 * Opened by the reminders, popups and notifications: forwards to the screen of the given "type",
 * with their extras.
 */
public class NotifySplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(nextIntent(getIntent()));
        finish();
    }

    private Intent nextIntent(Intent intent) {
        switch (intent.getIntExtra("type", -1)) {
            case 4: // charging notification settings
            case 7: // install reminder settings
                String from = intent.getStringExtra("from");
                return new Intent(this, NotificationSettingActivity.class).putExtra("from", from == null ? "notice" : from);
            default:
                return new Intent(this, CleanApplication.mMainClass);
        }
    }
}
