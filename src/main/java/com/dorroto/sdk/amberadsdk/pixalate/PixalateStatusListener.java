/*
 * Records each block answer in the manager's isBlockedUser, which sendImpression checks, and then
 * passes the answer on to the caller's listener when one was given.
 */
package com.dorroto.sdk.amberadsdk.pixalate;

class PixalateStatusListener implements PixalateManager.OnBlockStatusListener {
    final PixalateManager manager;
    final PixalateManager.OnBlockStatusListener listener;

    PixalateStatusListener(PixalateManager manager, PixalateManager.OnBlockStatusListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onBlockStatus(boolean isBlocked) {
        // The flag is set before the caller is notified, so a listener that sends an impression
        // sees the new status.
        manager.isBlockedUser = isBlocked;

        if (listener != null) {
            listener.onBlockStatus(isBlocked);
        }
    }
}
