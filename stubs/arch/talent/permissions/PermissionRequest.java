/*
 * Small working replacement for the arch.talent.permissions library (not served by any registry):
 * one runtime permission request through the activity's ActivityResultRegistry, so that the system's
 * answer (ComponentActivity.onRequestPermissionsResult) comes back here without the caller's help.
 * Optional rationale dialog, the system request, retries, then for permissions the system will not
 * ask for again an optional dialog that opens the app's settings page (checked again on return).
 */
package arch.talent.permissions;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionRequest {
    private static final AtomicInteger sKeys = new AtomicInteger();

    private final PermissionsDog.Chain mChain;
    private int mRetries;
    private int mRations;
    private ActivityResultLauncher<?> mLauncher;

    PermissionRequest(PermissionsDog.Chain chain) {
        mChain = chain;
    }

    /**
     * Call on the main thread. When all is granted already, only the runOnGrantedBeforeRequest
     * runnable runs (onPermissionGranted without one), then onFinishPermissionRequest(GRANTED).
     */
    public void request() {
        List<String> denied = PermissionsDog.denied(mChain.context, mChain.permissions);
        if (denied.isEmpty()) {
            if (mChain.runOnGranted != null) {
                mChain.runOnGranted.run();
                mChain.callbacks.onFinishPermissionRequest(PermissionCallbacks.GRANTED);
            } else {
                granted();
            }
        } else if (!(mChain.context instanceof ComponentActivity)) {
            denied(denied, new ArrayList<>());
        } else {
            ask(mChain.showRationAutomic, denied);
        }
    }

    private ComponentActivity activity() {
        return (ComponentActivity) mChain.context;
    }

    private void ask(boolean rationaleAllowed, List<String> denied) {
        if (rationaleAllowed && mChain.rationale != null && mRations < mChain.maxRationCount
                && foreverDenied(denied).size() < denied.size()) {
            mRations++;
            dialog(mChain.rationale, this::launchRequest, () -> denied(denied, foreverDenied(denied)));
        } else {
            launchRequest();
        }
    }

    private void launchRequest() {
        ActivityResultLauncher<String[]> launcher = activity().getActivityResultRegistry().register(
                key(), new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
        mLauncher = launcher;
        launcher.launch(mChain.permissions);
    }

    private void onResult(Map<String, Boolean> result) {
        mLauncher.unregister();
        List<String> denied = new ArrayList<>();
        for (String permission : mChain.permissions) {
            if (!Boolean.TRUE.equals(result.get(permission))) {
                denied.add(permission);
            }
        }
        List<String> forever = foreverDenied(denied);
        if (denied.isEmpty()) {
            granted();
        } else if (forever.isEmpty() && mRetries < mChain.maxRetryCount) {
            mRetries++;
            ask(true, denied);
        } else if (!forever.isEmpty() && mChain.appSettings != null) {
            dialog(mChain.appSettings, this::openSettings, () -> denied(denied, forever));
        } else {
            denied(denied, forever);
        }
    }

    private void openSettings() {
        ActivityResultLauncher<Intent> launcher = activity().getActivityResultRegistry().register(
                key(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    mLauncher.unregister();
                    List<String> denied = PermissionsDog.denied(mChain.context, mChain.permissions);
                    if (denied.isEmpty()) {
                        granted();
                    } else {
                        denied(denied, foreverDenied(denied));
                    }
                });
        mLauncher = launcher;
        launcher.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mChain.context.getPackageName(), null)));
    }

    private List<String> foreverDenied(List<String> denied) {
        List<String> forever = new ArrayList<>();
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity(), permission)) {
                forever.add(permission);
            }
        }
        return forever;
    }

    private void dialog(PermissionsDog.DialogText text, Runnable positive, Runnable negative) {
        new AlertDialog.Builder(mChain.context, text.theme)
                .setTitle(text.title)
                .setMessage(text.message)
                .setPositiveButton(text.positive, (dialog, which) -> positive.run())
                .setNegativeButton(text.negative, (dialog, which) -> negative.run())
                .setOnCancelListener(dialog -> negative.run())
                .show();
    }

    private void granted() {
        mChain.callbacks.onPermissionGranted(PermissionCallbacks.GRANTED, Arrays.asList(mChain.permissions), true);
        mChain.callbacks.onFinishPermissionRequest(PermissionCallbacks.GRANTED);
    }

    private void denied(List<String> denied, List<String> forever) {
        mChain.callbacks.onPermissionDenied(PermissionCallbacks.DENIED, denied, forever);
        mChain.callbacks.onFinishPermissionRequest(PermissionCallbacks.DENIED);
    }

    private static String key() {
        return "arch.talent.permissions#" + sKeys.incrementAndGet();
    }
}
