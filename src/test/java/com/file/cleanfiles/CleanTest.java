/*
 * Drives the junk clean, the phone boost and their result screens under Robolectric. Setup writes
 * four junk files of known sizes onto emulated external storage and installs one package. The scan
 * can then find an installed app's cache, leftovers of an uninstalled app, an APK and a log. Each
 * test starts from the entry a user would take, then builds each next activity from the intent
 * Background.started returns, waiting on worker threads with Background.waitFor. An EventBus
 * subscriber counts ChangeHomePageToAdPageEvent posts, which show whether a flow ended on the home
 * page.
 */
package com.file.cleanfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririvo.R;
import com.pririvo.app.event.ChangeHomePageToAdPageEvent;
import com.solravan.cpu.ui.activity.NotifySplashActivity;
import com.solravan.cpu.ui.activity.finishguide.FinishGuideActivity;
import com.solravan.cpu.ui.hiboard.HiboardUnifiedActivity;
import com.solravan.cpu.ui.hiboard.cleaner.CleanListRecyclerAdapter;
import com.solravan.cpu.ui.hiboard.cleaner.bean.JunkGroup;
import com.solravan.cpu.ui.hiboard.cleaner.bean.SizeSelector;
import com.solravan.cpu.ui.hiboard.cleaner.contract.CleanActivity;
import com.solravan.cpu.ui.hiboard.cleaner.contract.CleanResultActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The tall 1200dp screen gives the junk list room to bind at least six rows, which scan waits for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CleanTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts home-page events received during one test; JUnit makes a new instance per test, so
     * each test starts at zero.
     */
    private int homePages;
    /**
     * These are the paths a clean should remove or keep. cache and residual are directories above
     * the written files; apk and log are the files themselves.
     */
    private File cache, residual, apk, log;
    /**
     * This is a field so that lambdas passed to waitFor can assign the intent they find.
     */
    private Intent result;

    /**
     * Registers a package with the shadow package manager. Flags 0 make it an ordinary app and
     * FLAG_SYSTEM a system one; apk may be null.
     */
    static void install(String pkg, int flags, String apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Creates the parent directories, then writes size zero bytes, so the file's length is exactly
     * size. The file is returned so callers can chain getParentFile.
     */
    static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** A picture of 4000 bytes: a small JPEG, then zeros. */
    private static void picture(File file) throws IOException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 64x64 bitmap compressed as JPEG gives a decodable header. copyOf pads the bytes with
        // zeros to exactly 4000, so two such files match in size and content.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.copyOf(jpeg.toByteArray(), 4000));
    }

    @Before
    public void junkOnStorage() throws IOException {
        // frames only as time passes: looping animations never end
        ShadowChoreographer.setPaused(true);
        // Storage permissions are granted before any screen starts, so the scan can read the files
        // written here.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        install("com.test.cached", 0, null);
        // Writes 3000 bytes under the installed app's cache folder; the field keeps that cache
        // directory.
        cache = write(new File(root, "Android/data/com.test.cached/cache/thumbs.bin"), 3000).getParentFile();
        // The files folder belongs to a package that is not installed. Two getParentFile steps
        // keep that package's data directory as residual.
        residual = write(new File(root, "Android/data/com.test.gone/files/save.dat"), 5000).getParentFile().getParentFile();
        apk = write(new File(root, "Download/old.apk"), 7000);
        log = write(new File(root, "debug.log"), 1000);
        // Registering here and unregistering after each test keeps earlier instances off the
        // shared default bus, so their counters stop growing.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted home-page event, on the posting thread by default.
     */
    @Subscribe
    public void onHomePage(ChangeHomePageToAdPageEvent event) {
        homePages++;
    }

    /**
     * Reads the groups from the adapter's model rather than its views, so children of collapsed
     * groups are included.
     */
    private static List<JunkGroup> groups(CleanActivity clean) {
        RecyclerView list = clean.findViewById(R.id.expandListView);
        return ((CleanListRecyclerAdapter) list.getAdapter()).mList.mGroups;
    }

    /** Opens the clean, lets the scan of the storage finish and shows the groups. */
    private CleanActivity scan(Intent intent) throws Exception {
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class, intent).setup().get();
        RecyclerView list = clean.findViewById(R.id.expandListView);
        // The scan counts as done once the clean button is enabled and a sixth row is bound.
        // waitFor fails the test after a simulated minute.
        Background.waitFor(() -> clean.findViewById(R.id.oneKeyButton).isEnabled() && list.findViewHolderForAdapterPosition(5) != null);
        return clean;
    }

    /**
     * Each child is rendered as name, size and select state, ending in a semicolon, for example
     * "debug.log 1000 1;". A child with no file path shows its package name instead.
     */
    private static String entries(JunkGroup group) {
        StringBuilder text = new StringBuilder();
        for (SizeSelector child : group.getChildren()) {
            text.append(child.filePath() == null ? child.pkgName() : new File(child.filePath()).getName())
                    .append(' ').append(child.sizeOf()).append(' ').append(child.getSelectState()).append(';');
        }
        return text.toString();
    }

    /** Job 4 from the main screen: the six groups, then the checked files go and the unchecked stay. */
    @Test
    public void cleanDeletesTheCheckedJunk() throws Exception {
        // tapHome builds the main screen and tears it down again, leaving the clean screen's start
        // intent queued for Background.started.
        Background.tapHome(R.id.home_clean);
        CleanActivity clean = scan(Background.started(CleanActivity.class));

        List<JunkGroup> groups = groups(clean);
        // The installed app's cache is listed twice, once under the package name and once as the
        // folder named cache, each 3000 bytes and checked.
        assertEquals("com.test.cached 3000 1;cache 3000 1;", entries(groups.get(0)));
        assertEquals("com.test.gone 5000 1;", entries(groups.get(1)));
        assertEquals("old.apk 7000 1;", entries(groups.get(2)));
        // None of the files written in setup falls into group 3.
        assertEquals("", entries(groups.get(3)));
        assertEquals("debug.log 1000 1;", entries(groups.get(4)));
        // the first clean counts the code's own 2.1 GB "Temp Cache", which has no file
        assertEquals("null 2252341248 1;", entries(groups.get(5)));
        // 2252341248 bytes is about 2.0977 binary gigabytes, shown rounded as 2.1. The 19000 bytes
        // of real files do not change that digit.
        assertEquals("2.1", ((TextView) clean.findViewById(R.id.sizeDisplay)).getText().toString());

        // open the log group and uncheck its file
        RecyclerView list = clean.findViewById(R.id.expandListView);
        // Clicking the log group's header at position 4 expands it, so its only child lands at
        // position 5 once bound.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Background.waitFor(() -> list.findViewHolderForAdapterPosition(5) != null);
        // Unchecks debug.log, the one file expected to survive the clean.
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.junk_check).performClick();
        clean.findViewById(R.id.oneKeyButton).performClick();
        // The clean screen finishes once it has started the result screen.
        Background.waitFor(() -> clean.isFinishing());

        // The result screen, built from its started intent, runs the deletion and then posts the
        // home-page event.
        Robolectric.buildActivity(CleanResultActivity.class, Background.started(CleanResultActivity.class)).setup();
        // The test waits for the event before checking files. A count of exactly one then shows
        // the event was posted only once.
        Background.waitFor(() -> homePages > 0);
        assertFalse(cache.exists());
        assertFalse(residual.exists());
        assertFalse(apk.exists());
        assertTrue(log.exists());
        // started from home, the end goes to the home page's ad page
        assertEquals(1, homePages);
    }

    /**
     * The uninstall reminder's route: back while cleaning, then "continue", still cleans what was
     * chosen; the result page leaves out the clean and offers the big files and twin pictures.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures decode as the start command shows them
    public void continueAfterBackWhileCleaningKeepsTheChosenPaths() throws Exception {
        // A 12 MiB video (12 << 20 bytes) feeds the big-file card. Two identical pictures in
        // different folders feed the twin-picture card.
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "Movies/film.mp4"), 12 << 20);
        picture(new File(root, "DCIM/a.jpg"));
        picture(new File(root, "Pictures/a copy.jpg"));
        // The splash with type 2 is the entry under test; it starts the clean screen that scan
        // then follows.
        Robolectric.buildActivity(NotifySplashActivity.class, new Intent(app, NotifySplashActivity.class).putExtra("type", 2)).setup();
        CleanActivity clean = scan(Background.started(CleanActivity.class));
        clean.findViewById(R.id.oneKeyButton).performClick();
        // Back after pressing clean opens the exit dialog; its negative button goes on with the
        // clean instead of leaving.
        clean.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_negative).performClick();

        Robolectric.buildActivity(CleanResultActivity.class, Background.started(CleanResultActivity.class)).setup();
        // Deletion finishes after the result screen starts, so the test waits for the APK to go
        // before checking the log. Nothing unchecked the log in this test.
        Background.waitFor(() -> !apk.exists());
        assertFalse(log.exists());
        Background.waitFor(() -> (result = Background.started(FinishGuideActivity.class)) != null);
        // The CLEAN type makes the finish guide hide the storage-cleaner card and show the
        // memory-boost card.
        assertEquals(FinishGuideActivity.CLEAN, result.getIntExtra("type", -1));
        FinishGuideActivity finish = Robolectric.buildActivity(FinishGuideActivity.class, result).setup().get();
        assertEquals(View.GONE, finish.findViewById(R.id.cl_storage_cleaner).getVisibility());
        assertEquals(View.VISIBLE, finish.findViewById(R.id.cl_memory_boost).getVisibility());
        // the clean's native ad, and what to clean next: the big file and the twin pictures
        assertEquals(View.VISIBLE, finish.findViewById(R.id.ad_native_layout).getVisibility());
        assertEquals("12MB", ((TextView) finish.findViewById(R.id.big_file_zize_tv)).getText().toString());
        // Two pictures of 4000 bytes each give 8000 / 1024 = 7.8125, shown as 7.8KB.
        assertEquals("7.8KB", ((TextView) finish.findViewById(R.id.similar_size_tv)).getText().toString());
        GridView pictures = finish.findViewById(R.id.similar_guide_cardview);
        // A height spec of 0 is UNSPECIFIED, so the grid measures at 480 wide with free height. It
        // then lays out one child per picture.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        pictures.layout(0, 0, 480, pictures.getMeasuredHeight());
        assertEquals(2, pictures.getChildCount());
        // Native graphics mode lets the second picture decode into a drawable.
        assertNotNull(((ImageView) pictures.getChildAt(1)).getDrawable());
    }

    /** Job 7: the boost reminder's route stops the stoppable app, then shows the boost result. */
    @Test
    public void boostStopsTheListedApps() throws Exception {
        // A system app sits beside com.test.cached. The shadow records the last package passed to
        // a background kill, and that must be the ordinary app.
        install("com.test.system", ApplicationInfo.FLAG_SYSTEM, null);
        // Type 1 with these extras is the boost reminder's entry; the splash starts the boost
        // screen built next.
        Intent reminder = new Intent(app, NotifySplashActivity.class).putExtra("type", 1)
                .putExtra("FROM", "phone_boost").putExtra("come_from", "pop_from_boost");
        Robolectric.buildActivity(NotifySplashActivity.class, reminder).setup();
        HiboardUnifiedActivity boost = Robolectric.buildActivity(HiboardUnifiedActivity.class,
                Background.started(HiboardUnifiedActivity.class)).setup().get();
        Background.waitFor(boost::isFinishing);
        ActivityManager manager = app.getSystemService(ActivityManager.class);
        assertEquals("com.test.cached", shadowOf(manager).getBackgroundPackage());

        // The PHONE_BOOST type swaps the cards: boost is hidden and the storage cleaner is
        // offered, without starting a clean on its own.
        result = Background.started(FinishGuideActivity.class);
        assertEquals(FinishGuideActivity.PHONE_BOOST, result.getIntExtra("type", -1));
        FinishGuideActivity finish = Robolectric.buildActivity(FinishGuideActivity.class, result).setup().get();
        assertEquals(View.GONE, finish.findViewById(R.id.cl_memory_boost).getVisibility());
        assertEquals(View.VISIBLE, finish.findViewById(R.id.cl_storage_cleaner).getVisibility());
        assertNull(Background.started(CleanActivity.class));
    }

    /** Opened with no source, the screen leaves by back and "exit" and closes. */
    @Test
    public void openedWithoutSourceCloses() {
        // An intent with no extras gives the clean screen no source.
        ActivityController<CleanActivity> clean = Robolectric.buildActivity(CleanActivity.class, new Intent(app, CleanActivity.class)).setup();
        clean.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // The positive exit button leaves. The controller is then torn down so the screen's
        // lifecycle ends within the test.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_positive).performClick();
        assertTrue(clean.get().isFinishing());
        clean.pause().stop().destroy();
    }

    /** The result without a scan, opened from home, ends on the home page's ad page. */
    @Test
    public void resultWithoutScanKeepsItsOrigin() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the result screen directly with the origin "home". It finishes itself after
        // posting the home-page event and opens no finish guide.
        CleanResultActivity.launch_noscan(home, 0, "home");
        CleanResultActivity done = Robolectric.buildActivity(CleanResultActivity.class, Background.started(CleanResultActivity.class)).setup().get();
        Background.waitFor(done::isFinishing);
        assertEquals(1, homePages);
        assertNull(Background.started(FinishGuideActivity.class));
    }
}
