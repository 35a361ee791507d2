package com.dorroto.sdk.amberadsdk.ad.listener.core.extra;

/**
 * Holds resources until it is destroyed.
 */
public interface IResourceReference {
    void destroy();
}
