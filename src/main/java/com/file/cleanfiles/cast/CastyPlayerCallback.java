/*
 * One-shot listener for a single load. On the first status or queue status update from the
 * player's RemoteMediaClient, it notifies the player's OnMediaLoadedListener and then unregisters
 * itself. Metadata, preload, request and ad-break events are ignored.
 */
package com.file.cleanfiles.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

class CastyPlayerCallback extends RemoteMediaClient.Callback {
    final CastyPlayer player;

    CastyPlayerCallback(CastyPlayer player) {
        this.player = player;
    }

    @Override
    public void onStatusUpdated() {
        // Relies on CastyPlayer registering this callback only when both the listener and the
        // client are non-null.
        player.onMediaLoadedListener.onMediaLoaded();
        player.remoteMediaClient.unregisterCallback(this);
    }

    @Override
    public void onMetadataUpdated() {

    }

    @Override
    public void onQueueStatusUpdated() {
        player.onMediaLoadedListener.onMediaLoaded();
        player.remoteMediaClient.unregisterCallback(this);
    }

    @Override
    public void onPreloadStatusUpdated() {

    }

    @Override
    public void onSendingRemoteMediaRequest() {

    }

    @Override
    public void onAdBreakStatusUpdated() {

    }
}
