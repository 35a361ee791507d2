/*
 * Sends each service add, remove and check request as a command to LiveServiceK via startService,
 * while check runnables go to one lazily built, process-wide KeepLiveManager. That KeepLiveManager
 * starts checking as soon as it is first created, so the first addCheckRunnable or
 * removeCheckRunnable call also starts checking. The front notification calls do nothing here.
 */
package com.ralrobex.big.lifeapp.file.kitkat;

import android.content.Context;

import com.amber.lib.applive.AppLiveManager;
import com.ralrobex.big.lifeapp.file.AbsLiveService;
import com.ralrobex.big.lifeapp.file.KeepLiveManager;

public class AppLiveManagerK extends AppLiveManager {

    /**
     * Volatile so that the unlocked read in getKeepLiveManager's double-checked locking sees a
     * fully built instance from other threads.
     */
    private volatile static KeepLiveManager sKeepLiveManager;

    public static KeepLiveManager getKeepLiveManager(Context context) {
        if (sKeepLiveManager == null) {
            synchronized (LiveServiceK.class) {
                if (sKeepLiveManager == null) {
                    // The application context keeps the static field from holding a shorter-lived
                    // context, and startCheck runs only once, when the instance is created.
                    sKeepLiveManager = new KeepLiveManager(context.getApplicationContext());
                    sKeepLiveManager.startCheck();
                }
            }
        }
        return sKeepLiveManager;
    }

    @Override
    protected void onInit(Context context) {
        addService(LiveHelpFrontService.class);
    }

    @Override
    public AppLiveManager addService(String... services) {
        LiveServiceK.startService(getApplicationContext(), AbsLiveService.COMMAND_ADD_SERVICE, services);
        return this;
    }

    @Override
    public AppLiveManager removeService(String... services) {
        LiveServiceK.startService(getApplicationContext(), AbsLiveService.COMMAND_REMOVE_SERVICE, services);
        return this;
    }

    @Override
    public AppLiveManager addCheckRunnable(Checker checker) {
        getKeepLiveManager(getApplicationContext()).addCheckRunnable(checker);
        return this;
    }

    @Override
    public AppLiveManager removeCheckRunnable(Checker checker) {
        getKeepLiveManager(getApplicationContext()).removeCheckRunnable(checker);
        return this;
    }

    @Override
    public void checkService() {
        LiveServiceK.startService(getApplicationContext(), AbsLiveService.COMMAND_CHECK_SERVICE, null);
    }

    @Override
    protected void onStartLiveService() {
        LiveServiceK.startService(getApplicationContext(), 0, null);
    }

    @Override
    public void openFrontNotification() {

    }

    @Override
    public void closeFrontNotification() {

    }
}
