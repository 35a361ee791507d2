/*
 * Small working replacement for the antivirus SDK com.trustlook.sdk (its cloud service can't be had):
 * scores apps on the phone itself. An app whose APK's MD5 is on BAD_MD5 scores 10; any other app
 * scores the number of dangerous permissions it requests (DANGEROUS_PERMISSIONS), at most 10.
 * One scan runs at a time, on a background thread; its listener hears of it on the main thread.
 */
package com.trustlook.sdk.cloudscan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.PkgInfo;
import com.trustlook.sdk.data.ScanResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CloudScanClient {
    /** onScanError: another scan is running. */
    public static final int ERROR_BUSY = 1;
    /** onScanError: the installed apps could not be listed. */
    public static final int ERROR_LIST = 2;
    public static final int SCORE_MALWARE = 10;

    /** MD5 of APKs known to be bad: the EICAR anti-virus test file. */
    private static final Set<String> BAD_MD5 = new HashSet<>(Arrays.asList(
            "44d88612fea8a8f36de82e1278abb02f"));
    /** Runtime permissions of protection level "dangerous", without the "android.permission." prefix. */
    private static final Set<String> DANGEROUS_PERMISSIONS = new HashSet<>(Arrays.asList(
            "READ_CALENDAR", "WRITE_CALENDAR", "CAMERA", "READ_CONTACTS", "WRITE_CONTACTS", "GET_ACCOUNTS",
            "ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION", "ACCESS_BACKGROUND_LOCATION", "RECORD_AUDIO",
            "READ_PHONE_STATE", "READ_PHONE_NUMBERS", "CALL_PHONE", "ANSWER_PHONE_CALLS", "READ_CALL_LOG",
            "WRITE_CALL_LOG", "ADD_VOICEMAIL", "USE_SIP", "PROCESS_OUTGOING_CALLS", "BODY_SENSORS",
            "SEND_SMS", "RECEIVE_SMS", "READ_SMS", "RECEIVE_WAP_PUSH", "RECEIVE_MMS", "READ_EXTERNAL_STORAGE",
            "WRITE_EXTERNAL_STORAGE", "ACCESS_MEDIA_LOCATION", "ACTIVITY_RECOGNITION", "BLUETOOTH_SCAN",
            "BLUETOOTH_CONNECT", "BLUETOOTH_ADVERTISE", "NEARBY_WIFI_DEVICES", "READ_MEDIA_IMAGES",
            "READ_MEDIA_VIDEO", "READ_MEDIA_AUDIO", "POST_NOTIFICATIONS"));

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Executor mWorker = Executors.newSingleThreadExecutor();
    private Scan mScan;

    public CloudScanClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Scans the installed apps that are not part of the system. Call on the main thread.
     */
    public void startScan(CloudScanListener listener) {
        startScan(null, listener);
    }

    /**
     * Scans the given apps. While another scan runs, the listener gets only onScanError(ERROR_BUSY).
     */
    public void startScan(final List<PkgInfo> pkgList, final CloudScanListener listener) {
        if (mScan != null) {
            mMain.post(() -> listener.onScanError(ERROR_BUSY));
            return;
        }
        final Scan scan = new Scan(listener);
        mScan = scan;
        mWorker.execute(() -> scan(scan, pkgList));
    }

    /**
     * The running scan's listener gets onScanCanceled and nothing else.
     */
    public void cancelScan() {
        final Scan scan = mScan;
        if (scan != null) {
            end(scan);
            mMain.post(scan.listener::onScanCanceled);
        }
    }

    /**
     * Scores the given apps at once, on the caller's thread.
     */
    public ScanResult cacheCheck(List<PkgInfo> pkgList) {
        List<AppInfo> list = new ArrayList<>();
        for (PkgInfo pkg : pkgList) {
            list.add(score(pkg));
        }
        return new ScanResult(list);
    }

    private void scan(final Scan scan, List<PkgInfo> given) {
        final List<PkgInfo> pkgs;
        try {
            pkgs = given != null ? given : installedApps();
        } catch (RuntimeException e) {
            post(scan, () -> {
                end(scan);
                scan.listener.onScanError(ERROR_LIST);
            });
            return;
        }
        final int total = pkgs.size();
        post(scan, scan.listener::onScanStarted);
        post(scan, () -> scan.listener.onScanReady(total, pkgs));
        final List<AppInfo> results = new ArrayList<>();
        for (int i = 0; i < total && !scan.stopped; i++) {
            final AppInfo info = score(pkgs.get(i));
            final int current = i + 1;
            results.add(info);
            post(scan, () -> scan.listener.onScanProgress(current, total, info));
        }
        post(scan, () -> {
            end(scan);
            scan.listener.onScanFinished(results);
        });
    }

    private List<PkgInfo> installedApps() {
        List<PkgInfo> pkgs = new ArrayList<>();
        for (PackageInfo info : mContext.getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                pkgs.add(new PkgInfo(info.packageName, info.applicationInfo.sourceDir));
            }
        }
        return pkgs;
    }

    private AppInfo score(PkgInfo pkg) {
        PackageManager pm = mContext.getPackageManager();
        String appName = pkg.getPkgName();
        int score = 0;
        try {
            PackageInfo info = pm.getPackageInfo(pkg.getPkgName(), PackageManager.GET_PERMISSIONS);
            if (info.applicationInfo != null) {
                appName = info.applicationInfo.loadLabel(pm).toString();
            }
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (permission.startsWith("android.permission.")
                            && DANGEROUS_PERMISSIONS.contains(permission.substring("android.permission.".length()))) {
                        score++;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: the APK alone is judged
        }
        File apk = pkg.getApkPath() == null ? null : new File(pkg.getApkPath());
        if (apk != null && BAD_MD5.contains(md5(apk))) {
            score = SCORE_MALWARE;
        }
        return new AppInfo(pkg.getPkgName(), appName, apk == null ? 0 : apk.length(), Math.min(score, SCORE_MALWARE));
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    private void post(final Scan scan, final Runnable event) {
        mMain.post(() -> {
            if (!scan.stopped) {
                event.run();
            }
        });
    }

    private void end(Scan scan) {
        scan.stopped = true;
        if (mScan == scan) {
            mScan = null;
        }
    }

    private static class Scan {
        final CloudScanListener listener;
        volatile boolean stopped;

        Scan(CloudScanListener listener) {
            this.listener = listener;
        }
    }
}
