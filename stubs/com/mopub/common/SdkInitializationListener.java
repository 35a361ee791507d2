/*
 * Plain stand-in for the MoPub SDK (5.x API): the initialisation callback (see MoPub).
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
