/*
 * Cancels the notification whose id arrives in the "notifyID" extra and logs click events keyed by
 * the KEY_EVENT_CLICK extra, then calls finish before onCreate returns, so it never shows any
 * content of its own.
 */
package com.pririvo.app.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.pririvo.constant.TrackEvent;

import java.util.HashMap;

/**
 * Transparent Activity opened from a notification click;
 * cancels the notification and tracks the click.
 */

public class NotificationCleanActivity extends Activity {

    /**
     * Extra holding the short click key, such as "cpu" or "charge", that the notification builder
     * maps from its come_from value.
     */
    public static final String KEY_EVENT_CLICK = "key_event_click";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int notifyId = 0;
        if (getIntent() != null) {
            notifyId = getIntent().getIntExtra("notifyID", -1);
        }
        // The -1 default and the initial 0 both fail this test, so cancel runs only for a positive
        // id such as 101.
        if (notifyId > 0) {
            NotificationManagerCompat.from(this).cancel(notifyId);
        }

        if (getIntent() != null) {
            String key = getIntent().getStringExtra(KEY_EVENT_CLICK);
            if (!TextUtils.isEmpty(key)) {
                HashMap<String, String> param = new HashMap<>();
                param.put("from", key);
                // The first event records the raw key; the same map is then rewritten for the
                // feature event below.
                TrackEvent.sendNewEvent(this, "popup_click", param);

                param.put("from", "notice");
                // Unmapped keys are tracked under their own name
                String event = key;
                // Example: "charge" sends saver_click with from=charge, "cpu" sends cooler_click
                // with from=notice, and "install" sends install_click with an empty map.
                switch (key) {
                    case "cpu":
                        event = "cooler";
                        break;
                    case "charge":
                        event = "saver";
                        param.put("from", "charge");
                        break;
                    case "uninstall":
                        event = "clean";
                        param.put("from", "uninstall");
                        break;
                    case "install":
                        event = "install";
                        param.clear();
                        break;
                }

                event += "_click";
                TrackEvent.sendNewEvent(this, event, param);
            }
        }

        finish();
    }


}
