/*
 * Plain stand-in for the MoPub SDK (5.x API): the errors of a native request (see MoPubNative).
 */
package com.mopub.nativeads;

public enum NativeErrorCode {
    MALFORMED_AD_UNIT_ID,
    NO_RENDERER
}
