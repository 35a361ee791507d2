/*
 * Plain stand-in for the Google Cast framework's MediaInfo (Cast is not served by any registry):
 * the media that is loaded on a cast device. The app's cast code builds it and hands it over, but
 * reads nothing of it back, so it keeps nothing.
 */
package com.google.android.gms.cast;

public class MediaInfo {

    private MediaInfo() {
    }

    public static class Builder {

        /**
         * @param contentId the media's URL.
         */
        public Builder(String contentId) {
        }

        public Builder setContentType(String contentType) {
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo();
        }
    }
}
