/*
 * Plain stand-in for the Google Cast framework's RemoteMediaClient (Cast is not served by any registry,
 * and a cast device is not rebuilt): a cast device in memory. It takes loaded or queued media, buffers
 * it, plays, pauses and seeks it, and reports its player state. Status updates reach the registered
 * callbacks later on the main thread, as a device's replies do.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {

    private enum State { IDLE, PLAYING, PAUSED, BUFFERING }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Callback> mCallbacks = new ArrayList<>();
    private MediaInfo mMediaInfo;
    private State mPlayerState = State.IDLE;
    private boolean mPlayWhenReady;

    /**
     * Loads the media; it buffers, then plays (autoplay) or stays paused.
     */
    public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        mMediaInfo = mediaInfo;
        mPlayWhenReady = autoplay;
        mPlayerState = State.BUFFERING;
        mHandler.post(() -> {
            if (mPlayerState == State.BUFFERING) {
                mPlayerState = mPlayWhenReady ? State.PLAYING : State.PAUSED;
                notifyStatus(false);
            }
        });
    }

    /**
     * Adds the item to the end of the queue; when nothing is loaded yet, it is loaded, paused.
     */
    public void queueAppendItem(MediaQueueItem item, JSONObject customData) {
        if (mMediaInfo == null) {
            load(item.getMedia(), false, 0);
        }
        notifyStatus(true);
    }

    public void play() {
        setPlaying(true);
    }

    public void pause() {
        setPlaying(false);
    }

    public void togglePlayback() {
        setPlaying(!isPlaying());
    }

    public void seek(long position) {
        if (mMediaInfo != null) {
            notifyStatus(false);
        }
    }

    public boolean isPlaying() {
        return mPlayerState == State.PLAYING;
    }

    public boolean isPaused() {
        return mPlayerState == State.PAUSED;
    }

    public boolean isBuffering() {
        return mPlayerState == State.BUFFERING;
    }

    public void registerCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    private void setPlaying(boolean playing) {
        if (mPlayerState == State.BUFFERING) {
            // takes effect when buffering ends.
            mPlayWhenReady = playing;
        } else if (mMediaInfo != null) {
            mPlayerState = playing ? State.PLAYING : State.PAUSED;
            notifyStatus(false);
        }
    }

    private void notifyStatus(boolean queue) {
        mHandler.post(() -> {
            // a copy: callbacks may unregister themselves while they are called.
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                if (queue) {
                    callback.onQueueStatusUpdated();
                } else {
                    callback.onStatusUpdated();
                }
            }
        });
    }

    public abstract static class Callback {

        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }

        public void onAdBreakStatusUpdated() {
        }
    }
}
