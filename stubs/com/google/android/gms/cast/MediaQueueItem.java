/*
 * Plain stand-in for the Google Cast framework's MediaQueueItem (Cast is not served by any registry):
 * one media in a cast device's queue.
 */
package com.google.android.gms.cast;

public class MediaQueueItem {

    private final MediaInfo mMedia;

    private MediaQueueItem(MediaInfo media) {
        mMedia = media;
    }

    public MediaInfo getMedia() {
        return mMedia;
    }

    public static class Builder {

        private final MediaInfo mMedia;

        public Builder(MediaInfo media) {
            mMedia = media;
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(mMedia);
        }
    }
}
