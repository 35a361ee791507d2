/*
 * Plain stand-in for the MoPub SDK (5.x API): the placeholder content of every native ad the stand-in
 * serves. It has no images.
 */
package com.mopub.nativeads;

public class StaticNativeAd extends BaseNativeAd {

    public String getTitle() {
        return "MoPub ad";
    }

    public String getText() {
        return "A placeholder native ad";
    }

    public String getCallToAction() {
        return "Learn more";
    }
}
