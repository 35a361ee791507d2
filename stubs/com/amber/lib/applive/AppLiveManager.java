/*
 * Small working replacement for the maker's com.amber.lib applive library (not served by any registry):
 * the keep-alive manager. getInstance() picks the app's implementation for the SDK level (KitKat,
 * Lollipop to N, O and later), bound to the application context set in GlobalConfig.
 */
package com.amber.lib.applive;

import android.content.Context;
import android.os.Build;

import com.amber.lib.config.GlobalConfig;
import com.ralrobex.big.lifeapp.file.kitkat.AppLiveManagerK;
import com.ralrobex.big.lifeapp.file.lollipop.AppLiveManagerL;
import com.ralrobex.big.lifeapp.file.o.AppLiveManagerO;

public abstract class AppLiveManager {

    private static AppLiveManager sInstance;

    private Context mContext;

    public static AppLiveManager getInstance() {
        Context context = GlobalConfig.getInstance().getGlobalContext();
        synchronized (AppLiveManager.class) {
            if (sInstance == null || sInstance.mContext != context) {
                AppLiveManager manager;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    manager = new AppLiveManagerK();
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    manager = new AppLiveManagerL();
                } else {
                    manager = new AppLiveManagerO();
                }
                manager.mContext = context;
                sInstance = manager;
                manager.onInit(context);
            }
            return sInstance;
        }
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public AppLiveManager addService(Class<?>... services) {
        return addService(names(services));
    }

    public AppLiveManager removeService(Class<?>... services) {
        return removeService(names(services));
    }

    /** Starts keeping the added services alive. */
    public void startLiveService() {
        onStartLiveService();
    }

    private static String[] names(Class<?>[] services) {
        String[] names = new String[services.length];
        for (int i = 0; i < services.length; i++) {
            names[i] = services[i].getName();
        }
        return names;
    }

    protected abstract void onInit(Context context);

    protected abstract void onStartLiveService();

    public abstract AppLiveManager addService(String... services);

    public abstract AppLiveManager removeService(String... services);

    public abstract AppLiveManager addCheckRunnable(Checker checker);

    public abstract AppLiveManager removeCheckRunnable(Checker checker);

    /** Starts at once every added service that is not running. */
    public abstract void checkService();

    public abstract void openFrontNotification();

    public abstract void closeFrontNotification();

    /** Extra work run with every service check. */
    public interface Checker {
        void check(Context context);
    }
}
