/*
 * Plain stand-in for Pixalate's pre-bid fraud blocking SDK (its server is not rebuilt; no network):
 * the answer to a block status request (see PixalateBlocking).
 */
package com.pixalate.android.blocking;

public interface BlockingStatusListener {
    void onBlock();

    void onAllow();

    void onError(int errorCode, String message);
}
