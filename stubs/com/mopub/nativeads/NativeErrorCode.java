/*
 * Plain stand-in for the MoPub SDK (5.x API): the errors of a native request (see MoPubNative).
 */
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL,
    NATIVE_RENDERER_CONFIGURATION_ERROR
}
