/*
 * Follows the install analysis and the sensitive-permission list under Robolectric. Packages are
 * faked through the shadow package manager with a version, label, APK path, size stats and
 * requested permissions. The scan flags an APK whose content is the anti-virus test string, while
 * an app with no path shows as safe. The first test runs from the package-added broadcast through
 * the install notification's button, the splash and the analysis to the result and detail screens.
 * Others start the splash or analysis directly, cancel a running scan, or open the list from the
 * main screen.
 */
package com.file.cleanfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririvo.R;
import com.solravan.cpu.ui.activity.NotifySplashActivity;
import com.solravan.download.analysis.AnalysisActivity;
import com.solravan.download.analysis.AnalysisResultActivity;
import com.solravan.download.senstivepermission.SenstivePermissionActivity;
import com.solravan.download.senstivepermission.detail.SenstiveDetailActivity;
import com.solravan.download.service.InstallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.function.Supplier;

/** Jobs 8 and 9: install analysis with its result and detail; the apps that ask sensitive permissions. */
@RunWith(RobolectricTestRunner.class)
public class InstallAnalysisTest {

    /** The EICAR anti-virus test file: the scan's list of bad APKs holds its MD5. */
    private static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every faked app reports version 2.1. Both source paths point at apk, which may be null for
     * an app with no file.
     */
    private PackageInfo install(String pkg, String label, String apk, PackageStats stats, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.1";
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk;
        info.applicationInfo.publicSourceDir = apk;
        shadowOf(app.getPackageManager()).installPackage(info);
        // the installed info, with its size stats, as a phone has them
        shadowOf(app.getPackageManager()).addPackage(info, stats != null ? stats : new PackageStats(pkg));
        return info;
    }

    /** Runs the main looper a second at a time, letting the worker threads answer, until found. */
    private static <T> T await(Supplier<T> found) throws InterruptedException {
        // At most 100 tries, each a short real sleep for worker threads plus one simulated second,
        // so a screen that never opens fails after 100 simulated seconds.
        for (int i = 0; i < 100; i++) {
            T value = found.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        throw new AssertionError("not reached");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Confirms the analysis and returns the result screen it opens. */
    private static Activity analyse(Intent analysis) throws InterruptedException {
        // Building the analysis runs its setup, and the confirm click starts the scan whose result
        // intent is awaited.
        Activity activity = Robolectric.buildActivity(AnalysisActivity.class, analysis).setup().get();
        activity.findViewById(R.id.confirm).performClick();
        Intent result = await(() -> Background.started(AnalysisResultActivity.class));
        // The analysis screen must have closed itself once it opened the result.
        assertTrue(activity.isFinishing());
        return Robolectric.buildActivity(AnalysisResultActivity.class, result).setup().get();
    }

    /** Install notification → NotifySplashActivity type 5 → analysis → result → detail; a flagged app. */
    @Test
    public void installedAppIsAnalysedFromItsNotification() throws Exception {
        File apk = new File(app.getCacheDir(), "bad.apk");
        try (FileWriter writer = new FileWriter(apk)) {
            writer.write(EICAR);
        }
        PackageStats stats = new PackageStats("com.example.bad");
        // 3 * 1024 * 1024 bytes is 3 MiB of cache, shown below as 3.0Mb.
        stats.cacheSize = 3 * 1024 * 1024;
        // SEND_SMS and READ_CONTACTS count as the two sensitive permissions and INTERNET as the
        // one normal permission; the second test shows INTERNET alone gives 1 normal and 0
        // sensitive.
        install("com.example.bad", "Bad App", apk.getPath(), stats,
                Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.INTERNET);

        // The package URI names the new app. broadcast also runs InstallService and whatever it
        // starts, which posts the install notification.
        Background.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.bad")));
        // The notification's RemoteViews are inflated into a throwaway parent so its right-action
        // button can be clicked like a real view.
        View notification = Background.notification(InstallService.NOTIFICATION_INSTALL_ID).contentView
                .apply(app, new FrameLayout(app));
        notification.findViewById(R.id.tv_install_rightaction).performClick();
        // The button's click queued the splash start; building the splash from that intent moves
        // on to the analysis.
        Robolectric.buildActivity(NotifySplashActivity.class, Background.started(NotifySplashActivity.class)).setup();
        Activity result = analyse(Background.started(AnalysisActivity.class));

        assertEquals("Bad App", text(result, R.id.app_title));
        assertEquals("Version 2.1", text(result, R.id.app_version));
        assertEquals("1", text(result, R.id.normal_count));
        assertEquals("2", text(result, R.id.sensitive_count));
        assertEquals("3.0Mb", text(result, R.id.cache_size));
        // The flagged description takes the label, with a leading space, as its format argument.
        assertEquals(result.getString(R.string.security_desc, " Bad App"), text(result, R.id.security_desc));
        result.findViewById(R.id.uninstall).performClick();
        // The uninstall request is read from the result activity's own started queue:
        // ACTION_DELETE with a package URI.
        Intent uninstall = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.bad", uninstall.getDataString());

        result.findViewById(R.id.sensitive_button).performClick();
        Activity detail = Robolectric.buildActivity(SenstiveDetailActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        // The header shows the sensitive count followed by the permissions label.
        assertEquals("2 " + detail.getString(R.string.sensitive_permissions), text(detail, R.id.tv_senstive_detail));
        RecyclerView permissions = detail.findViewById(R.id.rv_senstive_detail);
        assertEquals(3, permissions.getAdapter().getItemCount()); // header and two permissions
        // Measuring and laying out at 480x800 binds the rows, so position 1, the first permission
        // below the header, can be read.
        permissions.measure(0, 0);
        permissions.layout(0, 0, 480, 800);
        assertEquals(detail.getString(R.string.per_send_sms_des), ((TextView) permissions
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_permission_des)).getText().toString());
    }

    /** A clean app with no cache is safe, shows no uninstall; the full-screen intent alone opens the main screen. */
    @Test
    public void cleanAppIsSafeAndPackagelessSplashOpensMain() throws Exception {
        // With no APK path and no stats, the app has zero cache and no file to flag.
        PackageInfo info = install("com.example.calc", "Calculator", null, null, Manifest.permission.INTERNET);
        // Type 5 with the package extra sends the splash to the analysis.
        Robolectric.buildActivity(NotifySplashActivity.class,
                new Intent(app, NotifySplashActivity.class).putExtra("type", 5).putExtra("install_pkg_info", info)).setup();
        Activity result = analyse(Background.started(AnalysisActivity.class));

        assertEquals("1", text(result, R.id.normal_count));
        assertEquals("0", text(result, R.id.sensitive_count));
        assertEquals("0.0Mb", text(result, R.id.cache_size));
        assertEquals(result.getString(R.string.security_no_virus, " Calculator"), text(result, R.id.security_desc));
        assertEquals(View.GONE, result.findViewById(R.id.uninstall).getVisibility());

        // The same type without install_pkg_info makes the splash open the main screen instead.
        Robolectric.buildActivity(NotifySplashActivity.class,
                new Intent(app, NotifySplashActivity.class).putExtra("type", 5)).setup();
        assertNotNull(Background.started(DocumentsActivity.class));
    }

    /** Back while the scan runs: its ticks end with the screen, no result screen opens later. */
    @Test
    public void backDuringTheScanOpensNoResultLater() throws Exception {
        PackageInfo info = install("com.example.calc", "Calculator", null, null, Manifest.permission.INTERNET);
        ActivityController<AnalysisActivity> analysis = Robolectric.buildActivity(AnalysisActivity.class,
                new Intent(app, AnalysisActivity.class).putExtra("install_pkg_info", info)).setup();
        analysis.get().findViewById(R.id.confirm).performClick();
        // Three simulated seconds of scan ticks pass, each with a short real sleep for the worker
        // threads.
        for (int second = 0; second < 3; second++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Back, then tearing the controller down, ends the screen. Ten more simulated seconds
        // would let any leftover tick fire.
        analysis.get().findViewById(R.id.back).performClick();
        analysis.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(Background.started(AnalysisResultActivity.class));
    }

    /** Job 9: from the main screen, the list holds an app that asks SEND_SMS and not one that asks nothing. */
    @Test
    public void sensitiveListShowsAppsThatAskSensitivePermissions() throws Exception {
        install("com.example.sms", "Messenger", null, null, Manifest.permission.SEND_SMS);
        // This app asks no permissions, so the list must leave it out.
        install("com.example.plain", "Plain", null, null);
        Robolectric.buildActivity(DocumentsActivity.class).setup().get()
                .findViewById(R.id.home_senstive_permission).performClick();
        Activity list = Robolectric.buildActivity(SenstivePermissionActivity.class,
                Background.started(SenstivePermissionActivity.class)).setup().get();
        RecyclerView apps = list.findViewById(R.id.rv_senstive_apps);
        // Waits until the list holds an item; the extra idle runs any layout posted after the
        // adapter changed.
        await(() -> apps.getAdapter().getItemCount() > 0 ? apps : null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, apps.getAdapter().getItemCount());
        View row = apps.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Messenger", ((TextView) row.findViewById(R.id.tv_senstive_app_name)).getText().toString());

        // Clicking the row starts the detail screen for that app.
        row.performClick();
        Activity detail = Robolectric.buildActivity(SenstiveDetailActivity.class,
                Background.started(SenstiveDetailActivity.class)).setup().get();
        assertEquals("Messenger", text(detail, R.id.tv_senstive_app_name));
        RecyclerView permissions = detail.findViewById(R.id.rv_senstive_detail);
        permissions.measure(0, 0);
        permissions.layout(0, 0, 480, 800);
        // Position 1 is the first permission after the header; its name text must be the SEND_SMS
        // label.
        View sms = permissions.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(detail.getString(R.string.per_send_sms),
                ((TextView) sms.findViewById(R.id.tv_permission)).getText().toString());
    }
}
