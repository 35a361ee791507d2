/*
 * Plain stand-in for the MoPub SDK (5.x API): the content of a native ad (see StaticNativeAd).
 */
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
