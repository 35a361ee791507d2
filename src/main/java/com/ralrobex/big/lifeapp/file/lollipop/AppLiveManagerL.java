/*
 * Hands every service and check-runnable request straight to its own KeepLiveManager, which onInit
 * builds. Checking does not start here: LiveServiceL starts it in its onCreate, reaching the
 * manager through getKeepLiveManager, so onInit must run before that service is created or the
 * getter returns null.
 */
package com.ralrobex.big.lifeapp.file.lollipop;

import android.content.Context;

import com.amber.lib.applive.AppLiveManager;
import com.ralrobex.big.lifeapp.file.KeepLiveManager;

public class AppLiveManagerL extends AppLiveManager {

    private KeepLiveManager keepLiveManager;

    @Override
    protected void onInit(Context context) {
        keepLiveManager = new KeepLiveManager(context);
        // Registers LiveServiceL itself, so the service that starts checking is kept alive too.
        addService(LiveServiceL.class);
    }

    protected KeepLiveManager getKeepLiveManager() {
        return keepLiveManager;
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
        LiveServiceL.startService(getApplicationContext());
    }

    @Override
    public void openFrontNotification() {

    }

    @Override
    public void closeFrontNotification() {

    }
}
