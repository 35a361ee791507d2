/*
 * Binds six switches, each to a getter and setter pair in Preferences. Each switch starts at its
 * stored value and writes back on every toggle, so a change is saved at once with no save step.
 * Opening the screen sends notice_setting_pv with the caller's from extra.
 */
package com.solravan.cpu.ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.pririvo.R;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.constant.TrackEvent;

/**
 * The reminder switches: CPU, memory, battery (and charging), junk, security, and the install
 * analysis.
 */
public class NotificationSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        bind(R.id.switch_cpu, Preferences.getCpuSwitch(this), (v, on) -> Preferences.setCpuSwitch(this, on));
        bind(R.id.switch_boost, Preferences.getBoostSwitch(this), (v, on) -> Preferences.setBoostSwitch(this, on));
        bind(R.id.switch_battery, Preferences.getBatterySwitch(this), (v, on) -> Preferences.setBatterySwitch(this, on));
        bind(R.id.switch_clean, Preferences.getCleanSwitch(this), (v, on) -> Preferences.setCleanSwitch(this, on));
        bind(R.id.switch_security, Preferences.getSecuritySwitch(this), (v, on) -> Preferences.setSecuritySwitch(this, on));
        bind(R.id.switch_analysis, Preferences.getAnalysisSwitch(this), (v, on) -> Preferences.setAnalysisSwitch(this, on));
        findViewById(R.id.setting_back).setOnClickListener(v -> finish());
        // String.valueOf turns a missing from extra into the text "null" instead of a null value.
        TrackEvent.sendNewEvent(this, "notice_setting_pv", "from", String.valueOf(getIntent().getStringExtra("from")));
    }

    private void bind(int id, boolean on, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = findViewById(id);
        // The checked state is set before the listener is attached, so showing the stored value
        // does not write it back.
        button.setChecked(on);
        button.setOnCheckedChangeListener(listener);
    }
}
