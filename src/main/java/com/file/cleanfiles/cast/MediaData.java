package com.file.cleanfiles.cast;

import com.google.android.gms.cast.MediaInfo;

/**
 * A media to cast: its URL and content type, whether it starts playing, and where.
 */
public class MediaData {
    final String url;
    final String contentType;
    final boolean autoPlay;
    final long position;

    /**
     * @param url         the media's URL, which the cast device fetches.
     * @param contentType MIME type, e.g. "video/mp4".
     * @param autoPlay    starts playing once loaded.
     * @param position    start point in milliseconds.
     */
    public MediaData(String url, String contentType, boolean autoPlay, long position) {
        this.url = url;
        this.contentType = contentType;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    MediaInfo createMediaInfo() {
        return new MediaInfo.Builder(url).setContentType(contentType).build();
    }
}
