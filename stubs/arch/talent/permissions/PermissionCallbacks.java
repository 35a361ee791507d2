/*
 * Small working replacement for the arch.talent.permissions library (not served by any registry):
 * the answer of a PermissionRequest, on the main thread. Exactly one of onPermissionGranted and
 * onPermissionDenied, then onFinishPermissionRequest. The int of each is the outcome: GRANTED or DENIED.
 */
package arch.talent.permissions;

import java.util.List;

public abstract class PermissionCallbacks {
    public static final int DENIED = 0;
    public static final int GRANTED = 1;

    /**
     * All asked permissions are granted; allGranted is always true.
     */
    public abstract void onPermissionGranted(int result, List<String> granted, boolean allGranted);

    /**
     * foreverDenied: the denied ones that the system will not ask for again ("don't ask again").
     */
    public abstract void onPermissionDenied(int result, List<String> denied, List<String> foreverDenied);

    public void onFinishPermissionRequest(int result) {
    }
}
