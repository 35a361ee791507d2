/*
 * Gives DefaultViewRender an ad's assets; a null bean leaves the texts untouched.
 */
package com.dorroto.sdk.amberadsdk.natived.helper;

public interface INativeAdBean {
    NativeAdBean getNativeAdBean();
}
