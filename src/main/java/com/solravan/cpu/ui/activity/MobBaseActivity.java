package com.solravan.cpu.ui.activity;

import android.widget.FrameLayout;
import android.widget.RemoteViews;

/**
 * Base of the reminder popups that services open over other apps; a popup closes when it is left.
 */
public class MobBaseActivity extends BaseActivity {

    /** Shows a reminder notification's views as the popup, its buttons included; closeId closes it. */
    protected void setContentView(RemoteViews views, int closeId) {
        FrameLayout root = new FrameLayout(this);
        // not the activity: its AppCompat inflater makes views that RemoteViews can't set
        root.addView(views.apply(getApplicationContext(), root));
        setContentView(root);
        findViewById(closeId).setOnClickListener(v -> finish());
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
