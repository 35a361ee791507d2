/*
 * Small working replacement for the arch.talent.permissions library (not served by any registry):
 * checks runtime permissions and builds the chain of a PermissionRequest.
 */
package arch.talent.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsDog {
    private static final PermissionsDog DEFAULT = new PermissionsDog();

    public static PermissionsDog getDefault() {
        return DEFAULT;
    }

    /**
     * True when one of the permissions is not granted yet.
     */
    public boolean shouldRequestPermission(Context context, String... permissions) {
        return !denied(context, permissions).isEmpty();
    }

    /**
     * The context must be an androidx ComponentActivity (any AppCompatActivity) for a request to
     * reach the system; from any other context missing permissions are reported denied.
     */
    public Chain newChain(Context context) {
        return new Chain(context);
    }

    static List<String> denied(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * The settings of one request. Defaults: no rationale, no retry, the rationale shown before the
     * first request when the system advises one.
     */
    public static class Chain {
        final Context context;
        String[] permissions = new String[0];
        int maxRetryCount;
        int maxRationCount;
        boolean showRationAutomic = true;
        DialogText rationale;
        DialogText appSettings;
        Runnable runOnGranted;
        PermissionCallbacks callbacks;

        Chain(Context context) {
            this.context = context;
        }

        public Chain requestPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * How many times a denial the system may still ask about is asked again.
         */
        public Chain maxRetryCount(int count) {
            maxRetryCount = count;
            return this;
        }

        /**
         * Whether the rationale may come before the first request, when the system advises one.
         */
        public Chain showRationAutomic(boolean show) {
            showRationAutomic = show;
            return this;
        }

        /**
         * How many times the rationale dialog may be shown.
         */
        public Chain maxRationCount(int count) {
            maxRationCount = count;
            return this;
        }

        /**
         * The dialog that explains the request before the system asks (again). theme 0: the default.
         */
        public Chain rationaleBundle(String title, String positive, String negative, String message, int theme) {
            rationale = new DialogText(title, positive, negative, message, theme);
            return this;
        }

        /**
         * The dialog that leads to the app's settings page when the system will not ask again.
         */
        public Chain appSettingsBundle(String title, String positive, String negative, String message, int theme) {
            appSettings = new DialogText(title, positive, negative, message, theme);
            return this;
        }

        /**
         * Accepted for the chain's sake: this replacement gives no flag a meaning.
         */
        public Chain addFlags(int flags) {
            return this;
        }

        /**
         * Runs instead of onPermissionGranted when everything is granted before any request.
         */
        public Chain runOnGrantedBeforeRequest(Runnable runnable) {
            runOnGranted = runnable;
            return this;
        }

        public Chain callback(PermissionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }

    static class DialogText {
        final String title;
        final String positive;
        final String negative;
        final String message;
        final int theme;

        DialogText(String title, String positive, String negative, String message, int theme) {
            this.title = title;
            this.positive = positive;
            this.negative = negative;
            this.message = message;
            this.theme = theme;
        }
    }
}
