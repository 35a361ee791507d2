/*
 * Routes service and check-runnable requests to a KeepLiveManager that onInit builds, and starts
 * checking only in the app's main process. A front notification is shown by registering and
 * starting LiveServiceO and hidden by unregistering and stopping it, so the two calls act as a
 * pair.
 */
package com.ralrobex.big.lifeapp.file.o;

import android.content.Context;
import android.os.Build;

import com.amber.lib.applive.AppLiveManager;
import com.amber.lib.applive.assist.LiveAlarmService;
import com.amber.lib.applive.util.ProcessUtil;
import com.ralrobex.big.lifeapp.file.KeepLiveManager;

public class AppLiveManagerO extends AppLiveManager {

    private KeepLiveManager keepLiveManager;

    @Override
    protected void onInit(Context context) {
        keepLiveManager = new KeepLiveManager(context);
        // Below Android N the LiveAlarmService is started as well; from N up, only the
        // KeepLiveManager is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LiveAlarmService.startLiveAlarmService(context);
        }
    }

    @Override
    public AppLiveManager addService(String... services) {
        keepLiveManager.addService(services);
        return this;
    }

    @Override
    public AppLiveManager removeService(String... services) {
        keepLiveManager.removeService(services);
        return this;
    }

    @Override
    public AppLiveManager addCheckRunnable(Checker checker) {
        keepLiveManager.addCheckRunnable(checker);
        return this;
    }

    @Override
    public AppLiveManager removeCheckRunnable(Checker checker) {
        keepLiveManager.removeCheckRunnable(checker);
        return this;
    }

    @Override
    public void checkService() {
        keepLiveManager.sendCheckService();
    }

    @Override
    protected void onStartLiveService() {
        // The app's other processes skip startCheck, so only the main process runs the check loop.
        if (ProcessUtil.isMainProcess(getApplicationContext())) {
            keepLiveManager.startCheck();
        }
    }

    @Override
    public void openFrontNotification() {
        addService(LiveServiceO.class);
        LiveServiceO.startService(getApplicationContext());
    }

    @Override
    public void closeFrontNotification() {
        removeService(LiveServiceO.class);
        LiveServiceO.stopService(getApplicationContext());
    }
}
