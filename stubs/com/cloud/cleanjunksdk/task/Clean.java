/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * the junk scanner. startScan walks external storage on a background thread and reports six groups
 * to the JunkScanCallback on the main thread: the cache folders of installed apps (Android/data/<pkg>/cache),
 * residual Android/data and Android/obb folders of apps that are not installed, .apk files, temp files
 * and folders, .log files and log folders, and ad cache folders (AD_FOLDERS). Sizes are recursive byte
 * counts; empty items are left out.
 */
package com.cloud.cleanjunksdk.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.cloud.cleanjunksdk.ad.AdvBean;
import com.cloud.cleanjunksdk.cache.CacheBean;
import com.cloud.cleanjunksdk.cache.PathBean;
import com.cloud.cleanjunksdk.filescan.ApkBean;
import com.cloud.cleanjunksdk.filescan.LogBean;
import com.cloud.cleanjunksdk.filescan.TmpBean;
import com.cloud.cleanjunksdk.residual.ResidualBean;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Clean {
    /** The code that error() reports when the walk fails. */
    public static final int ERROR_SCAN = 1;
    private static final int GROUPS = 6;
    /** Folder names that ad SDKs keep their downloaded creatives in. */
    private static final Set<String> AD_FOLDERS = new HashSet<>(Arrays.asList(
            "adcache", ".adcache", "ad_cache", "ads_cache", "adscache", ".ads", "mopub", "vungle_cache",
            "unityads", "applovin"));
    private static final Set<String> TMP_FOLDERS = new HashSet<>(Arrays.asList("tmp", "temp", ".tmp", ".temp"));
    private static final Set<String> LOG_FOLDERS = new HashSet<>(Arrays.asList("log", "logs", ".log", ".logs"));

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private JunkScanCallback mCallback;
    private int mTimeout;
    private Scan mScan;

    Clean(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * A scan that has not finished all six groups this many milliseconds after startScan ends with
     * one onTimeOut(). 0 means no limit.
     */
    public void timeout(int ms) {
        mTimeout = ms;
    }

    /**
     * A null callback drops whatever the running scan still reports.
     */
    public void setJunkScanCallback(JunkScanCallback callback) {
        mCallback = callback;
    }

    /** This replacement has no single-app cache scan: callers only clear it. */
    public void setCacheForOneScanCallBack(Object callBack) {
    }

    /** This replacement has no big-file scan: callers only clear it. */
    public void setBigFileScanCallBack(Object callBack) {
    }

    /** This replacement has no similar-picture scan: callers only clear it. */
    public void setSimilarScanCallBack(Object callBack) {
    }

    /**
     * Returns at once; a running scan is cancelled first. Call on the main thread.
     */
    public void startScan() {
        cancel();
        final Scan scan = new Scan();
        mScan = scan;
        if (mTimeout > 0) {
            mMain.postDelayed(scan, mTimeout);
        }
        new Thread(() -> walk(scan), "junk-scan").start();
    }

    /**
     * Stops the running scan: nothing more is reported for it.
     */
    public void cancel() {
        if (mScan != null) {
            end(mScan);
        }
    }

    /**
     * Ends a scan that is still running with a last report.
     */
    private void stop(Scan scan, Event last) {
        if (!scan.stopped) {
            end(scan);
            if (mCallback != null) {
                last.send(mCallback);
            }
        }
    }

    private void end(Scan scan) {
        scan.stopped = true;
        mMain.removeCallbacks(scan);
        if (mScan == scan) {
            mScan = null;
        }
    }

    private void post(final Scan scan, final Event event) {
        mMain.post(() -> {
            if (!scan.stopped && mCallback != null) {
                event.send(mCallback);
            }
        });
    }

    private void postSucceed(final Scan scan, final Event event) {
        post(scan, callback -> {
            if (++scan.succeeded == GROUPS) {
                end(scan);
            }
            event.send(callback);
        });
    }

    private void walk(final Scan scan) {
        try {
            File root = Environment.getExternalStorageDirectory();
            File data = new File(root, "Android/data");
            File obb = new File(root, "Android/obb");
            PackageManager pm = mContext.getPackageManager();
            Set<String> installed = new HashSet<>();
            for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                installed.add(info.packageName);
            }
            for (File dir : list(data)) {
                if (installed.contains(dir.getName())) {
                    File cache = new File(dir, "cache");
                    long size = sizeOf(cache);
                    if (size > 0) {
                        CacheBean bean = new CacheBean(dir.getName(), label(pm, dir.getName()),
                                Collections.singletonList(new PathBean(cache.getPath(), size, false)));
                        post(scan, callback -> callback.onCacheJunkEmitOne(bean));
                    }
                } else {
                    residual(scan, dir);
                }
            }
            postSucceed(scan, JunkScanCallback::onCacheJunkSucceed);
            for (File dir : list(obb)) {
                if (!installed.contains(dir.getName())) {
                    residual(scan, dir);
                }
            }
            postSucceed(scan, JunkScanCallback::onResidualJunkSucceed);
            walkFiles(scan, root, data, obb, pm);
            if (scan.stopped) {
                return;
            }
            postSucceed(scan, JunkScanCallback::onApkJunkScanSucceed);
            postSucceed(scan, JunkScanCallback::onTmpJunkScanSucceed);
            postSucceed(scan, JunkScanCallback::onLogJunkScanSucceed);
            postSucceed(scan, JunkScanCallback::onAdJunkSucceed);
        } catch (RuntimeException e) {
            mMain.post(() -> stop(scan, callback -> callback.error(ERROR_SCAN, e)));
        }
    }

    private void residual(Scan scan, File dir) {
        long size = sizeOf(dir);
        if (size > 0) {
            ResidualBean bean = new ResidualBean(dir.getName(), dir.getPath(), size);
            post(scan, callback -> callback.onResidualEmitOne(bean));
        }
    }

    /**
     * Everything below dir except the app folders under data and obb. A folder that is reported is
     * not entered.
     */
    private void walkFiles(Scan scan, File dir, File data, File obb, PackageManager pm) {
        for (File file : list(dir)) {
            if (scan.stopped) {
                return;
            }
            String name = file.getName().toLowerCase(Locale.US);
            boolean folder = file.isDirectory();
            if (folder && (file.equals(data) || file.equals(obb))) {
                continue;
            }
            if (folder && AD_FOLDERS.contains(name)) {
                AdvBean bean = new AdvBean();
                bean.setName(file.getName());
                bean.setPath(file.getPath());
                bean.setSize(sizeOf(file));
                if (bean.getSize() > 0) {
                    post(scan, callback -> callback.onAdJunkEmitOne(bean));
                }
            } else if (folder ? TMP_FOLDERS.contains(name) : name.endsWith(".tmp") || name.endsWith(".temp")) {
                long size = sizeOf(file);
                if (size > 0) {
                    TmpBean bean = new TmpBean(file.getName(), file.getPath(), size);
                    post(scan, callback -> callback.onTmpJunkEmitOne(bean));
                }
            } else if (folder ? LOG_FOLDERS.contains(name) : name.endsWith(".log")) {
                long size = sizeOf(file);
                if (size > 0) {
                    LogBean bean = new LogBean(file.getName(), file.getPath(), size);
                    post(scan, callback -> callback.onLogJunkEmitOne(bean));
                }
            } else if (folder) {
                walkFiles(scan, file, data, obb, pm);
            } else if (name.endsWith(".apk") && file.length() > 0) {
                ApkBean bean = new ApkBean(apkLabel(pm, file), file.getPath(), file.length());
                post(scan, callback -> callback.onApkJunkEmitOne(bean));
            }
        }
    }

    private static List<File> list(File dir) {
        File[] files = dir.listFiles();
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : list(file)) {
            size += sizeOf(child);
        }
        return size;
    }

    private static String label(PackageManager pm, String pkg) {
        try {
            return pm.getApplicationInfo(pkg, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return pkg;
        }
    }

    private static String apkLabel(PackageManager pm, File apk) {
        PackageInfo info = pm.getPackageArchiveInfo(apk.getPath(), 0);
        if (info == null || info.applicationInfo == null) {
            return apk.getName();
        }
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        return info.applicationInfo.loadLabel(pm).toString();
    }

    private interface Event {
        void send(JunkScanCallback callback);
    }

    /** One run of startScan; as a Runnable it is the run's timeout. */
    private class Scan implements Runnable {
        volatile boolean stopped;
        int succeeded;

        @Override
        public void run() {
            stop(this, JunkScanCallback::onTimeOut);
        }
    }
}
