/*
 * Plain stand-in for the AdMixer SDK: a loaded native ad's content. The stand-in's has placeholder texts
 * and no images (null urls).
 */
package net.admixer.sdk;

public interface NativeAdResponse {
    String getTitle();

    String getDescription();

    String getCallToAction();

    String getImageUrl();

    String getIconUrl();
}
