/*
 * Tests what package broadcasts bring: an added package gets the install notification unless the
 * analysis switch is off, and a removed one raises an AppUninstallEvent and the uninstall
 * notification; both notifications' buttons open NotifySplashActivity with the package. install
 * registers a package with Robolectric's package manager so its label can be looked up, and the
 * test object itself subscribes to EventBus to count removals.
 */
package com.file.cleanfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pririvo.R;
import com.pririvo.app.event.AppUninstallEvent;
import com.pririvo.app.preferences.Preferences;
import com.solravan.cpu.service.UnInstallService;
import com.solravan.cpu.ui.activity.NotifySplashActivity;
import com.solravan.download.otheractivity.AppInstallActivity;
import com.solravan.download.service.InstallService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageReminderTest {

    /**
     * Serves both as the installed package's name and in the package: URI of each broadcast, so
     * the two match.
     */
    private static final String PKG = "com.example.game";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts AppUninstallEvent deliveries; it only grows while the removal test has this object
     * registered.
     */
    private int removed;

    /**
     * Returns the PackageInfo so the popup test can pass it as the install_pkg_info extra.
     */
    private PackageInfo install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        // A non-localized label needs no resources, so the notification text starts with exactly
        // this string.
        info.applicationInfo.nonLocalizedLabel = "Example Game";
        shadowOf(app.getPackageManager()).installPackage(info);
        return info;
    }

    /** Job 14: an installed app gets the install notification, whose button opens its analysis. */
    @Test
    public void packageAddedPostsInstallNotification() throws Exception {
        install();
        Background.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        Notification notification = Background.notification(InstallService.NOTIFICATION_INSTALL_ID);
        View view = notification.contentView.apply(app, new FrameLayout(app));
        TextView text = view.findViewById(R.id.tv_install_reminder);
        assertTrue(text.getText().toString().startsWith("Example Game"));
        view.findViewById(R.id.tv_install_rightaction).performClick();
        // The right-hand button leads to type 5 with the PackageInfo as a parcelable extra.
        Intent splash = Background.started(NotifySplashActivity.class);
        assertEquals(5, splash.getIntExtra("type", -1));
        assertEquals(PKG, ((PackageInfo) splash.getParcelableExtra("install_pkg_info")).packageName);
    }

    /** The popup form of the install reminder (Android 9 and below) leads to the same place. */
    @Test
    public void installPopupOpensAnalysis() {
        Intent intent = new Intent(app, AppInstallActivity.class).putExtra("install_pkg_info", install());
        AppInstallActivity popup = Robolectric.buildActivity(AppInstallActivity.class, intent).setup().get();
        popup.findViewById(R.id.tv_install_rightaction).performClick();
        // The popup starts the activity itself, so the started intent is read from its shadow, not
        // the application's.
        Intent splash = shadowOf(popup).getNextStartedActivity();
        assertEquals(5, splash.getIntExtra("type", -1));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void analysisSwitchOffPostsNothing() throws Exception {
        install();
        // The switch is turned off before the broadcast, so no install notification may follow.
        Preferences.setAnalysisSwitch(app, false);
        Background.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        assertNull(Background.notification(InstallService.NOTIFICATION_INSTALL_ID));
    }

    @Subscribe
    public void onUninstall(AppUninstallEvent event) {
        removed++;
    }

    /** Job 15: a removed app is announced and gets the uninstall notification, leading to a clean. */
    @Test
    public void packageRemovedPostsUninstallNotification() throws Exception {
        // The default bus lives for the whole process; unregistering in finally keeps this test
        // object from receiving events in later tests even if the broadcast throws.
        EventBus.getDefault().register(this);
        try {
            // The package is not installed in this test.
            Background.broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG)));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, removed);
        Notification notification = Background.notification(UnInstallService.NOTIFICATION_UNINSTALL_ID);
        View view = notification.contentView.apply(app, new FrameLayout(app));
        TextView text = view.findViewById(R.id.tv_uninstall_reminder);
        // The size shown uses the megabyte unit string of the resources.
        assertTrue(text.getText().toString().contains(app.getString(R.string.sizeUnit_Mb)));
        view.findViewById(R.id.tv_uninstall_rightaction).performClick();
        Intent splash = Background.started(NotifySplashActivity.class);
        assertEquals(2, splash.getIntExtra("type", -1));
        // The removed package travels as a plain string extra, not as a PackageInfo.
        assertEquals(PKG, splash.getStringExtra("remove_pkg"));
    }
}
