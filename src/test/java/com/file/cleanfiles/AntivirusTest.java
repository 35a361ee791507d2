/*
 * Runs the app's cloud scan screen, SimpleCloudScanActivity, over installed test apps whose APKs
 * are files in the cache directory. It checks four outcomes: a flagged app is listed and removed,
 * a clean phone goes to the result page, a stopped scan is cancelled, and progress comes in order.
 * The scan runs off the main thread, so Background.waitFor polls until a condition holds. Two
 * tests make their APK a named pipe with mkfifo, so the scan blocks reading it until the test
 * opens the pipe. cleanApp installs com.test.good before every test.
 */
package com.file.cleanfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririvo.R;
import com.pririvo.app.preferences.Preferences;
import com.solravan.cpu.ui.activity.NotifySplashActivity;
import com.solravan.cpu.ui.activity.finishguide.FinishGuideActivity;
import com.solravan.cpu.ui.hiboard.antivirus.CloudScanManager;
import com.solravan.cpu.ui.hiboard.antivirus.SimpleCloudScanActivity;
import com.trustlook.sdk.cloudscan.CloudScanListener;
import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.PkgInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AntivirusTest {
    /** The EICAR anti-virus test file: every scanner flags it. */
    private static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The clean app's APK, written before each test and reused by stopCancelsTheScan for its
     * second scan.
     */
    private File good;
    /**
     * Set by the second scan's listener: "started" or "busy"; it stays null until one of those
     * callbacks runs.
     */
    private String scanStart;
    /**
     * Set when that second scan finishes.
     */
    private boolean scanEnd;

    @Before
    public void cleanApp() throws Exception {
        // frames only as time passes: the scan's looping animations never end
        ShadowChoreographer.setPaused(true);
        good = new File(app.getCacheDir(), "good.apk");
        Files.write(good.toPath(), "a clean app".getBytes(StandardCharsets.US_ASCII));
        // Registers the package with its APK path, so the scan reads that file.
        CleanTest.install("com.test.good", 0, good.getPath());
    }

    private static SimpleCloudScanActivity open(Intent intent) {
        return Robolectric.buildActivity(SimpleCloudScanActivity.class, intent).setup().get();
    }

    /** Job 5 from the main screen: the flagged app is listed, uninstalled, and its row goes. */
    @Test
    public void flaggedAppIsListedAndGoesOnRemoval() throws Exception {
        File bad = new File(app.getCacheDir(), "bad.apk");
        Files.write(bad.toPath(), EICAR.getBytes(StandardCharsets.US_ASCII));
        CleanTest.install("com.test.bad", 0, bad.getPath());
        // not the first scan: straight to the scanning loop
        Preferences.setSecurityCounts(app);
        Background.tapHome(R.id.home_security);
        Activity scan = open(Background.started(SimpleCloudScanActivity.class));
        // Results arrive from the scan thread, so the test polls for them.
        Background.waitFor(() -> scan.findViewById(R.id.scan_result_layout).getVisibility() == View.VISIBLE);

        RecyclerView list = scan.findViewById(R.id.app_list);
        Background.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Only the bad app is listed; the clean app is not flagged.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("com.test.bad", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(app.getString(R.string.av_level_dangerous), ((TextView) row.findViewById(R.id.level)).getText().toString());

        row.findViewById(R.id.uninstall).performClick();
        // The uninstall button only starts the system's delete screen for the package.
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.test.bad", uninstall.getDataString());
        // Sends the broadcast the system sends once a package is gone; the screen drops the row
        // when it receives it.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.test.bad")));
        Background.idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // Removing the flagged app does not move the screen on to the result page.
        assertNull(Background.started(FinishGuideActivity.class));
    }

    /** The security reminder's route, first scan: nothing flagged ends on the result page of the scan. */
    @Test
    public void cleanPhoneEndsOnTheResultPage() throws Exception {
        // type 3 and come_from set as the security reminder sends them.
        Intent reminder = new Intent(app, NotifySplashActivity.class).putExtra("type", 3).putExtra("come_from", "pop_from_security");
        Robolectric.buildActivity(NotifySplashActivity.class, reminder).setup();
        SimpleCloudScanActivity scan = open(Background.started(SimpleCloudScanActivity.class));
        // With nothing flagged, the screen finishes on its own.
        Background.waitFor(scan::isFinishing);
        Intent result = Background.started(FinishGuideActivity.class);
        assertEquals(FinishGuideActivity.SECURITY, result.getIntExtra("type", -1));
        // The result list was never shown.
        assertEquals(View.GONE, scan.findViewById(R.id.scan_result_layout).getVisibility());
    }

    /** Back while scanning and "stop" cancels the scan: the scanner is free for the next one. */
    @Test
    public void stopCancelsTheScan() throws Exception {
        // an app whose APK is a pipe: the scan waits on it until the test writes
        File pipe = new File(app.getCacheDir(), "slow.apk");
        // An exit code of 0 means the pipe was made; the host must provide mkfifo.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        CleanTest.install("com.test.slow", 0, pipe.getPath());
        Intent intent = new Intent(app, SimpleCloudScanActivity.class).putExtra("come_from", "from_in_app");
        SimpleCloudScanActivity scan = open(intent);
        String started = app.getString(R.string.av_scanning_start);
        // Waits until the scan has started and is blocked on the pipe.
        Background.waitFor(() -> started.contentEquals(((TextView) scan.findViewById(R.id.scan_info)).getText()));

        scan.onBackPressed();
        // Confirms the stop in the exit dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_positive).performClick();
        assertTrue(scan.isFinishing());
        // A second scan through the same manager: onScanStarted shows the first scan was
        // cancelled, while onScanError ("busy") shows it was not.
        CloudScanManager.getInstance(app).startScan(
                Collections.singletonList(new PkgInfo("com.test.good", good.getPath())), new CloudScanListener() {
                    @Override public void onScanStarted() { scanStart = "started"; }
                    @Override public void onScanReady(int total, List<PkgInfo> pkgList) { }
                    @Override public void onScanProgress(int current, int total, AppInfo info) { }
                    @Override public void onScanError(int reason) { scanStart = "busy"; }
                    @Override public void onScanCanceled() { }
                    @Override public void onScanInterrupt() { }
                    @Override public void onScanFinished(List<AppInfo> appInfoList) { scanEnd = true; }
                });
        // opened for reading and writing, the pipe never blocks: the scan, if it waits on it, reads its end
        new RandomAccessFile(pipe, "rw").close();
        Background.waitFor(() -> scanStart != null);
        assertEquals("started", scanStart);
        // ended here, or the next test's scans would find the scanner busy
        Background.waitFor(() -> scanEnd);
        // Stopping the scan opens no result page.
        assertNull(Background.started(FinishGuideActivity.class));
    }

    /** An app scanned a second after the others: its progress still comes last, on 100%. */
    @Test
    public void lateProgressComesLast() throws Exception {
        File pipe = new File(app.getCacheDir(), "late.apk");
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        CleanTest.install("com.test.late", 0, pipe.getPath());
        Preferences.setSecurityCounts(app);
        SimpleCloudScanActivity scan = open(new Intent(app, SimpleCloudScanActivity.class).putExtra("come_from", "from_in_app"));
        TextView info = scan.findViewById(R.id.scan_info);
        String started = app.getString(R.string.av_scanning_start);
        Background.waitFor(() -> started.contentEquals(info.getText()));
        // A deadline one second ahead on the uptime clock, which waitFor reaches by polling.
        long late = SystemClock.uptimeMillis() + 1000;
        Background.waitFor(() -> SystemClock.uptimeMillis() >= late);

        // Unblocks the late app only now, after the other apps have been scanned.
        new RandomAccessFile(pipe, "rw").close();
        // the scan's end empties the app's name
        Background.waitFor(() -> info.getText().length() == 0);
        // Progress ends on 100, not on an earlier value from the late app's update.
        assertEquals("100", ((TextView) scan.findViewById(R.id.progress_text)).getText().toString());
    }
}
