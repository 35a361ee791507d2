package com.solravan.cpu.ui.activity;

import android.os.Bundle;
import android.widget.RemoteViews;

import com.pririvo.R;
import com.pririvo.app.reminder.NotificationRemindManager;

/**
 * The reminder of "reminder_type" as a popup, the same as its notification; it starts its
 * cool-down like the notification does.
 */
public class RemindActivity extends MobBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_remind_window);
        NotificationRemindManager.getInstance().initRemindView(this, getIntent().getIntExtra("reminder_type", -1), views);
        setContentView(views, R.id.reminder_close);
    }
}
