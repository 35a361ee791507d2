/*
 * Drives playback on a cast device through a RemoteMediaClient that the package supplies with
 * setRemoteMediaClient. Until a client is set, every load returns false, each control call does
 * nothing and each state query returns false. Single media loads go through playMediaBaseMethod,
 * and queue items go through playMediaQueueBasedMethod. Foreground loads register a one-shot
 * CastyPlayerCallback, which tells the OnMediaLoadedListener when the device next reports status.
 */
package com.file.cleanfiles.cast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastyPlayer {
  /**
   * Null when built with the no-argument constructor, and then no load callback is ever
   * registered.
   */
  OnMediaLoadedListener onMediaLoadedListener;
  RemoteMediaClient remoteMediaClient;

  CastyPlayer() {

  }

  CastyPlayer(OnMediaLoadedListener onMediaLoadedListener) {
    this.onMediaLoadedListener = onMediaLoadedListener;
  }

  /**
   * Loads the media on the cast device; the listener hears when it is loaded. Each load method
   * returns false when no device is connected.
   */
  public boolean loadMediaAndPlay(MediaData mediaData) {
    return playMediaBaseMethod(mediaData.createMediaInfo(), mediaData.autoPlay, mediaData.position, false);
  }

  public boolean loadMediaAndPlay(MediaInfo mediaInfo) {
    // Defaults to autoplay from position 0.
    return loadMediaAndPlay(mediaInfo, true, 0);
  }

  public boolean loadMediaAndPlay(MediaInfo mediaInfo, boolean autoPlay, long startPoint) {
    return playMediaBaseMethod(mediaInfo, autoPlay, startPoint, false);
  }

  /**
   * Loads the media without telling the listener.
   */
  public boolean loadMediaAndPlayInBackground(MediaInfo mediaInfo) {
    return loadMediaAndPlayInBackground(mediaInfo, true, 0);
  }

  public boolean loadMediaAndPlayInBackground(MediaData mediaData) {
    return playMediaBaseMethod(mediaData.createMediaInfo(), mediaData.autoPlay, mediaData.position, true);
  }

  public boolean loadMediaAndPlayInBackground(MediaInfo mediaInfo, boolean autoPlay, long startPoint) {
    return playMediaBaseMethod(mediaInfo, autoPlay, startPoint, true);
  }

  /**
   * Adds the item to the device's queue and plays.
   */
  public boolean loadMediaInQueueAndPlay(MediaQueueItem mediaQueueItem) {
    // The listener is registered before the append. The background variant below does the same
    // append without it.
    listenForMediaLoaded();
    return playMediaQueueBasedMethod(mediaQueueItem, true);
  }

  public boolean loadMediaInQueueAndPlayInBackground(MediaQueueItem mediaQueueItem) {
    return playMediaQueueBasedMethod(mediaQueueItem, true);
  }

  public void togglePlayPause() {
    if (remoteMediaClient != null) {
      remoteMediaClient.togglePlayback();
    }
  }

  public void play() {
    if (remoteMediaClient != null) {
      remoteMediaClient.play();
    }
  }

  public boolean isPlaying() {
    return remoteMediaClient != null && remoteMediaClient.isPlaying();
  }

  public boolean isPaused() {
    return remoteMediaClient != null && remoteMediaClient.isPaused();
  }

  public boolean isBuffering() {
    return remoteMediaClient != null && remoteMediaClient.isBuffering();
  }

  public void pause() {
    if (remoteMediaClient != null) {
      remoteMediaClient.pause();
    }
  }

  public void seek(long position) {
    if (remoteMediaClient != null) {
      remoteMediaClient.seek(position);
    }
  }

  /**
   * The callback is registered before load is called, so the first status update that follows the
   * request reaches the listener. Background loads skip this step.
   */
  private boolean playMediaBaseMethod(MediaInfo mediaInfo, boolean autoPlay, long startPoint, boolean inBackground) {
    if (remoteMediaClient == null) {
      return false;
    }
    if (!inBackground) {
      listenForMediaLoaded();
    }
    remoteMediaClient.load(mediaInfo, autoPlay, startPoint);
    return true;
  }

  /**
   * Appends the item to the end of the device queue with no custom data, then calls play if
   * autoPlay is set. Both public queue methods pass true.
   */
  private boolean playMediaQueueBasedMethod(MediaQueueItem mediaQueueItem, boolean autoPlay) {
    if (remoteMediaClient == null) {
      return false;
    }
    remoteMediaClient.queueAppendItem(mediaQueueItem, null);
    if (autoPlay) {
      remoteMediaClient.play();
    }
    return true;
  }

  /**
   * A player made without a listener has nobody to tell.
   */
  private void listenForMediaLoaded() {
    if (remoteMediaClient != null && onMediaLoadedListener != null) {
      // Each call registers a new callback. Each callback removes itself after its first status or
      // queue update.
      remoteMediaClient.registerCallback(new CastyPlayerCallback(this));
    }
  }

  /**
   * Passing null puts the player back into the state where loads return false and controls do
   * nothing.
   */
  void setRemoteMediaClient(RemoteMediaClient remoteMediaClient) {
    this.remoteMediaClient = remoteMediaClient;
  }

  interface OnMediaLoadedListener {
    void onMediaLoaded();
  }
}
