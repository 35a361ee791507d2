/*
 * Plain stand-in for the Google Cast framework's MediaInfo (Cast is not served by any registry):
 * the media that is loaded on a cast device, as far as the app's cast code uses it.
 */
package com.google.android.gms.cast;

public class MediaInfo {

    private final String mContentId;
    private String mContentType;

    private MediaInfo(String contentId) {
        mContentId = contentId;
    }

    public String getContentId() {
        return mContentId;
    }

    public String getContentType() {
        return mContentType;
    }

    public static class Builder {

        private final MediaInfo mMediaInfo;

        /**
         * @param contentId the media's URL.
         */
        public Builder(String contentId) {
            mMediaInfo = new MediaInfo(contentId);
        }

        public Builder setContentType(String contentType) {
            mMediaInfo.mContentType = contentType;
            return this;
        }

        public MediaInfo build() {
            return mMediaInfo;
        }
    }
}
