package com.solravan.cpu.ui.hiboard.antivirus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.trustlook.sdk.cloudscan.CloudScanClient;
import com.trustlook.sdk.cloudscan.CloudScanListener;
import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.PkgInfo;

import java.util.List;

/**
 * Holds the one cloud scan client of the app. Scan callbacks reach the listener on the main
 * thread (those from another thread as runnables prepared for it); cancelPreparedRunnables drops
 * the pending ones and keeps later callbacks of the scans started so far from their listeners.
 */
public class CloudScanManager {
    private static CloudScanManager sInstance;

    private final CloudScanClient mCloudScanClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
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
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Passes each callback on, on the main thread.
     */
    private class PreparedListener extends CloudScanListener {
        private final CloudScanListener mListener;
        private final int mListenerGeneration = mGeneration;

        PreparedListener(CloudScanListener listener) {
            mListener = listener;
        }

        private void prepare(Runnable runnable) {
            Runnable prepared = () -> {
                if (mListenerGeneration == mGeneration) {
                    runnable.run();
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                prepared.run();
            } else {
                mHandler.post(prepared);
            }
        }

        @Override
        public void onScanStarted() {
            prepare(mListener::onScanStarted);
        }

        @Override
        public void onScanReady(int total, List<PkgInfo> pkgList) {
            prepare(() -> mListener.onScanReady(total, pkgList));
        }

        @Override
        public void onScanProgress(int current, int total, AppInfo info) {
            prepare(() -> mListener.onScanProgress(current, total, info));
        }

        @Override
        public void onScanError(int reason) {
            prepare(() -> mListener.onScanError(reason));
        }

        @Override
        public void onScanCanceled() {
            prepare(mListener::onScanCanceled);
        }

        @Override
        public void onScanInterrupt() {
            prepare(mListener::onScanInterrupt);
        }

        @Override
        public void onScanFinished(List<AppInfo> appInfoList) {
            prepare(() -> mListener.onScanFinished(appInfoList));
        }
    }
}
