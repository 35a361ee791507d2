package com.solravan.cpu.ui.hiboard.antivirus;

import android.content.Context;

import com.trustlook.sdk.cloudscan.CloudScanClient;
import com.trustlook.sdk.cloudscan.CloudScanListener;
import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.PkgInfo;

import java.util.List;

/**
 * Holds the one cloud scan client of the app. The client calls back on the main thread;
 * cancelPreparedRunnables keeps the callbacks still to come of the scans started so far from
 * their listeners.
 */
public class CloudScanManager {
    private static CloudScanManager sInstance;

    private final CloudScanClient mCloudScanClient;
    /** Bumped by cancelPreparedRunnables: relays of an older generation deliver nothing. */
    private int mGeneration;

    private CloudScanManager(Context context) {
        mCloudScanClient = new CloudScanClient(context.getApplicationContext());
    }

    public static synchronized CloudScanManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CloudScanManager(context);
        }
        return sInstance;
    }

    public CloudScanClient getCloudScanClient() {
        return mCloudScanClient;
    }

    /**
     * Scans all installed apps that are not part of the system.
     */
    public void startScan(CloudScanListener listener) {
        mCloudScanClient.startScan(new PreparedListener(listener));
    }

    /**
     * Scans the given apps only.
     */
    public void startScan(List<PkgInfo> pkgList, CloudScanListener listener) {
        mCloudScanClient.startScan(pkgList, new PreparedListener(listener));
    }

    public void cancelScan() {
        mCloudScanClient.cancelScan();
    }

    public void cancelPreparedRunnables() {
        mGeneration++;
    }

    /**
     * Passes each callback on, unless cancelPreparedRunnables came after the scan started.
     */
    private class PreparedListener extends CloudScanListener {
        private final CloudScanListener mListener;
        private final int mListenerGeneration = mGeneration;

        PreparedListener(CloudScanListener listener) {
            mListener = listener;
        }

        private void deliver(Runnable runnable) {
            if (mListenerGeneration == mGeneration) {
                runnable.run();
            }
        }

        @Override
        public void onScanStarted() {
            deliver(mListener::onScanStarted);
        }

        @Override
        public void onScanReady(int total, List<PkgInfo> pkgList) {
            deliver(() -> mListener.onScanReady(total, pkgList));
        }

        @Override
        public void onScanProgress(int current, int total, AppInfo info) {
            deliver(() -> mListener.onScanProgress(current, total, info));
        }

        @Override
        public void onScanError(int reason) {
            deliver(() -> mListener.onScanError(reason));
        }

        @Override
        public void onScanCanceled() {
            deliver(mListener::onScanCanceled);
        }

        @Override
        public void onScanInterrupt() {
            deliver(mListener::onScanInterrupt);
        }

        @Override
        public void onScanFinished(List<AppInfo> appInfoList) {
            deliver(() -> mListener.onScanFinished(appInfoList));
        }
    }
}
