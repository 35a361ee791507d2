/*
 * Shows a popup with a random junk size in MB. The left button closes it. The right button closes
 * it and opens NotifySplashActivity as type 2, passing the same size in bytes and the removed
 * package. A popup_show event from uninstall is sent on each create.
 */
package com.solravan.cpu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pririvo.R;
import com.pririvo.constant.TrackEvent;

import java.util.HashMap;
import java.util.Random;

/**
 * The uninstall reminder as a popup (Android 9 and below): the junk the removed app left, with a
 * button to clean it.
 */
public class AppUninstallActivity extends MobBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifiy_uninstall_reminder);
        // 9 to 33 MB, as in the notification
        final int junkMb = new Random().nextInt(25) + 9;
        TextView reminder = findViewById(R.id.tv_uninstall_reminder);
        // The shown size is the number followed by the localized MB unit, placed into the
        // uninstall_reminder text.
        reminder.setText(getString(R.string.uninstall_reminder, junkMb + " " + getString(R.string.sizeUnit_Mb)));
        findViewById(R.id.tv_uninstall_leftactioin).setOnClickListener(v -> finish());
        findViewById(R.id.tv_uninstall_rightaction).setOnClickListener(v -> {
            // The popup finishes before the next screen starts; MobBaseActivity would also finish
            // it once it is stopped.
            finish();
            Intent intent = new Intent(this, NotifySplashActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("come_from", "pop_from_uninstall");
            intent.putExtra("come_start_time", System.currentTimeMillis());
            // Converts MB to bytes, so 20 gives 20 × 1024 × 1024 = 20971520. The long cast makes
            // the extra a long.
            intent.putExtra("random_cleansize", (long) junkMb * 1024 * 1024);
            intent.putExtra("remove_pkg", getIntent().getStringExtra("remove_pkg"));
            startActivity(intent);
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "uninstall");
        TrackEvent.sendNewEvent(this, "popup_show", params);
    }
}
