package com.pririvo.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the app's screens and services in the language the device is set to now.
 */
public class AppLanguageUtils {

    /**
     * Sets the language on the context's resources and returns a context in it; the context itself
     * when it is in that language already.
     */
    public static Context attachBaseContext(Context context) {
        Locale locale = Locale.getDefault();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (locale.equals(configuration.locale)) {
            return context;
        }
        Configuration updated = new Configuration(configuration);
        updated.setLocale(locale);
        resources.updateConfiguration(updated, resources.getDisplayMetrics());
        return context.createConfigurationContext(updated);
    }
}
