package com.file.cleanfiles.cast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastyPlayer {
  /**
   * CastyPlayerCallback calls this listener without a null check, so it must be set before that
   * callback is registered.
   */
  OnMediaLoadedListener onMediaLoadedListener;
  /**
   * CastyPlayerCallback unregisters itself through this field, so it must be non-null before any
   * status update arrives.
   */
  RemoteMediaClient remoteMediaClient;

  /**
   * Leaves the listener null, so this player must not be paired with a CastyPlayerCallback.
   */
  CastyPlayer() {

  }

  CastyPlayer(OnMediaLoadedListener onMediaLoadedListener) {
    this.onMediaLoadedListener = onMediaLoadedListener;
  }

  public boolean loadMediaAndPlay(MediaData mediaData) {
    return true;
  }

  public boolean loadMediaAndPlay(MediaInfo mediaInfo) {
    return true;
  }

  public boolean loadMediaAndPlay(MediaInfo mediaInfo, boolean autoPlay, long startPoint) {
    return true;
  }

  public boolean loadMediaAndPlayInBackground(MediaInfo mediaInfo) {
    return true;
  }

  public boolean loadMediaAndPlayInBackground(MediaData mediaData) {
    return true;
  }

  public boolean loadMediaAndPlayInBackground(MediaInfo mediaInfo, boolean autoPlay, long startPoint) {
    return true;
  }

  public boolean loadMediaInQueueAndPlay(MediaQueueItem mediaQueueItem) {
    return true;
  }

  public boolean loadMediaInQueueAndPlayInBackground(MediaQueueItem mediaQueueItem) {
    return true;
  }

  public void togglePlayPause() {

  }

  public void play() {

  }

  public boolean isPlaying() {
    return true;
  }

  public boolean isPaused() {
    return true;
  }

  public boolean isBuffering() {
    return true;
  }

  public void pause() {

  }

  public void seek(long position) {
  }

  private boolean playMediaBaseMethod(MediaInfo mediaInfo, boolean autoPlay, long startPoint, boolean inBackground) {
    return true;
  }

  private boolean playMediaQueueBasedMethod(MediaQueueItem mediaQueueItem, boolean autoPlay) {
    return true;
  }

  void setRemoteMediaClient(RemoteMediaClient remoteMediaClient) {

  }

  interface OnMediaLoadedListener {
    void onMediaLoaded();
  }
}
