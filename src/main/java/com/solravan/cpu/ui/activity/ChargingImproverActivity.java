/*
 * Builds the charging notification's RemoteViews and lets NotificationRemindManager fill them.
 * MobBaseActivity then shows them as this popup, with charging_improver_later closing it.
 */
package com.solravan.cpu.ui.activity;

import android.os.Bundle;
import android.widget.RemoteViews;

import com.pririvo.R;
import com.pririvo.app.reminder.NotificationRemindManager;

/**
 * The charging reminder as a popup, the same as its notification.
 */
public class ChargingImproverActivity extends MobBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_charging_improver);
        // The views are filled before setContentView, which applies them into real widgets.
        NotificationRemindManager.getInstance().initChargingRemindView(this, views);
        setContentView(views, R.id.charging_improver_later);
    }
}
