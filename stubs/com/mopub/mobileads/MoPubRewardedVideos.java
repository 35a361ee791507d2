/*
 * Plain stand-in for the MoPub SDK (5.x API): rewarded videos by ad unit id, reported to the one global
 * listener, later on the main thread. loadRewardedVideo: onRewardedVideoLoadSuccess, or
 * onRewardedVideoLoadFailure(MALFORMED_AD_UNIT_ID) for a malformed ad unit id (see MoPub).
 * showRewardedVideo plays nothing: onRewardedVideoStarted, then on the next main-looper step
 * onRewardedVideoCompleted and onRewardedVideoClosed; no click. Showing a unit that is not loaded:
 * onRewardedVideoPlaybackError(NOT_LOADED).
 */
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final Set<String> sLoadedAdUnitIds = new HashSet<>();
    private static MoPubRewardedVideoListener sListener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        sListener = listener;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        final boolean fail = MoPub.isMalformed(adUnitId);
        sHandler.post(() -> {
            if (fail) {
                sLoadedAdUnitIds.remove(adUnitId);
            } else {
                sLoadedAdUnitIds.add(adUnitId);
            }
            if (sListener == null) {
                return;
            }
            if (fail) {
                sListener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.MALFORMED_AD_UNIT_ID);
            } else {
                sListener.onRewardedVideoLoadSuccess(adUnitId);
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return sLoadedAdUnitIds.contains(adUnitId);
    }

    public static void showRewardedVideo(final String adUnitId) {
        final boolean loaded = sLoadedAdUnitIds.remove(adUnitId);
        sHandler.post(() -> {
            if (sListener == null) {
                return;
            }
            if (!loaded) {
                sListener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.NOT_LOADED);
                return;
            }
            sListener.onRewardedVideoStarted(adUnitId);
            sHandler.post(() -> {
                if (sListener != null) {
                    sListener.onRewardedVideoCompleted(Collections.singleton(adUnitId),
                            new MoPubReward());
                    sListener.onRewardedVideoClosed(adUnitId);
                }
            });
        });
    }
}
