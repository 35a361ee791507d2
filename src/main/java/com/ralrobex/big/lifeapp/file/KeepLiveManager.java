/*
 * Holds a set of service class names and a list of checkers. Each check reads which of this
 * package's services are running, starts each listed one that is not, then calls every checker
 * with the application context. startCheck posts the first check one minute out on the main
 * looper, and the runnable posts itself again after each check; any later startCheck does nothing.
 * Services and checkers may be added or removed from other threads between checks.
 */
package com.ralrobex.big.lifeapp.file;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amber.lib.applive.AppLiveManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the added services running: a check starts each of them that is not running, then runs the
 * checkers. After startCheck a check runs every minute.
 */
public class KeepLiveManager {

    private static final long CHECK_INTERVAL = 60 * 1000L;

    private final Context mContext;
    /**
     * The LinkedHashSet keeps names unique and in insertion order, so services start in the order
     * they were added, and adding a name twice has no effect.
     */
    private final Set<String> mServices = new LinkedHashSet<>();
    /**
     * Copy-on-write lets sendCheckService iterate while another thread adds or removes a checker,
     * with no lock.
     */
    private final List<AppLiveManager.Checker> mCheckers = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCheckRunnable = new Runnable() {
        @Override
        public void run() {
            sendCheckService();
            // The next run is posted after this check finishes, so the gap is one minute plus the
            // time the check itself took.
            mHandler.postDelayed(this, CHECK_INTERVAL);
        }
    };
    private boolean mChecking;

    public KeepLiveManager(Context context) {
        // The application context is kept, not the caller's, so the manager holds no activity or
        // service.
        mContext = context.getApplicationContext();
    }

    public synchronized void startCheck() {
        if (!mChecking) {
            mChecking = true;
            mHandler.postDelayed(mCheckRunnable, CHECK_INTERVAL);
        }
    }

    public synchronized void addService(String... services) {
        mServices.addAll(Arrays.asList(services));
    }

    public synchronized void removeService(String... services) {
        mServices.removeAll(Arrays.asList(services));
    }

    public void addCheckRunnable(AppLiveManager.Checker checker) {
        mCheckers.add(checker);
    }

    public void removeCheckRunnable(AppLiveManager.Checker checker) {
        mCheckers.remove(checker);
    }

    public void sendCheckService() {
        List<String> services;
        synchronized (this) {
            // Takes a snapshot under the lock, so the slower system calls below run without
            // blocking addService or removeService.
            services = new ArrayList<>(mServices);
        }
        Set<String> running = runningServices();
        for (String service : services) {
            // With A and B added and only A running, only B is started.
            if (!running.contains(service)) {
                start(service);
            }
        }
        for (AppLiveManager.Checker checker : mCheckers) {
            checker.check(mContext);
        }
    }

    private Set<String> runningServices() {
        Set<String> running = new HashSet<>();
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // MAX_VALUE asks for every running service. Only this package's entries are kept, by class
        // name, to match the names passed to addService.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (mContext.getPackageName().equals(info.service.getPackageName())) {
                    running.add(info.service.getClassName());
                }
            }
        }
        return running;
    }

    /** From O on the kept services run in the foreground, so they are started as such. */
    private void start(String service) {
        Intent intent = new Intent().setClassName(mContext, service);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mContext.startForegroundService(intent);
            } else {
                mContext.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
