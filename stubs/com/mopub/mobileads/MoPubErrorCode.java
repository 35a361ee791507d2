/*
 * Plain stand-in for the MoPub SDK (5.x API): the errors the stand-in reports (see com.mopub.common.MoPub).
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MALFORMED_AD_UNIT_ID,
    NOT_LOADED
}
