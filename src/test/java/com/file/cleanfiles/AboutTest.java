/*
 * Walks from the main screen to About and on to WebViewActivity, and checks how WebViewActivity's
 * back button uses the web view's history. A screen opened by a click is built from
 * Background.started, the intent the previous screen started, so each activity gets the intent the
 * app sent. open() starts the licence page through WebViewActivity.loadUrl, and followLink fills
 * the shadow web view's history so that back has pages to walk.
 */
package com.file.cleanfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.solravan.cpu.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * The asset URL that both tests load.
     */
    private static final String LICENCES = "file:///android_asset/open_source_licenses.html";

    /** Job 11: main screen → About (version) → its licence link opens the licence page. */
    @Test
    public void licenceLinkOpensTheLicencePage() {
        Robolectric.buildActivity(DocumentsActivity.class).setup().get()
                .findViewById(R.id.home_about).performClick();
        Activity about = Robolectric.buildActivity(AboutActivity.class,
                Background.started(AboutActivity.class)).setup().get();
        assertEquals("v 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());

        TextView licence = about.findViewById(R.id.source_license);
        ((Spanned) licence.getText()).getSpans(0, licence.length(), ClickableSpan.class)[0].onClick(licence);
        Activity page = Robolectric.buildActivity(WebViewActivity.class,
                Background.started(WebViewActivity.class)).setup().get();
        assertEquals(LICENCES, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // The page title comes from the string resource passed along with the URL.
        assertEquals(about.getString(R.string.about), page.getTitle().toString());
    }

    /** Back walks the page history first, unless the screen was opened to finish on back. */
    @Test
    public void backWalksHistoryUnlessFinishOnBackPressed() {
        WebViewActivity page = open(false);
        WebView web = page.findViewById(R.id.webView);
        followLink(web);
        // The first back steps from the privacy page to LICENCES and keeps the activity open.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(LICENCES, web.getUrl());
        // No history is left, so back finishes the activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());

        page = open(true);
        followLink(page.findViewById(R.id.webView));
        // Opened with true, back finishes even though history remains.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** The host's part: the loaded page, then a link on it, in the web view's history. */
    private static void followLink(WebView web) {
        // Pushed in this order, so the privacy page is current and one step back is LICENCES.
        shadowOf(web).pushEntryToHistory(LICENCES);
        shadowOf(web).pushEntryToHistory("file:///android_asset/privacy_policy.html");
    }

    private static WebViewActivity open(boolean finishOnBackPressed) {
        Activity home = Robolectric.buildActivity(DocumentsActivity.class).setup().get();
        // Sends the intent from the home screen; the next line builds the activity from that
        // started intent.
        WebViewActivity.loadUrl(home, LICENCES, R.string.about, finishOnBackPressed);
        return Robolectric.buildActivity(WebViewActivity.class,
                Background.started(WebViewActivity.class)).setup().get();
    }
}
