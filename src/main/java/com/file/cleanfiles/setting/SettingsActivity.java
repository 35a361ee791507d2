package com.file.cleanfiles.setting;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.amber.lib.config.GlobalConfig;
import com.file.cleanfiles.R;

/**
 * Settings screen; its theme colours are read by the other screens.
 */
public class SettingsActivity extends Activity {

    public static int getPrimaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }

    /**
     * Reads the app's context from GlobalConfig, which the application sets at start.
     */
    public static int getAccentColor() {
        return ContextCompat.getColor(GlobalConfig.getInstance().getGlobalContext(), R.color.colorAccent);
    }
}
