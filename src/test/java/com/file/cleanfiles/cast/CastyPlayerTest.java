/*
 * Checks CastyPlayer against a RemoteMediaClient under Robolectric. Loading media leaves the
 * player buffering until the main looper idles, after which it plays and the load callback has
 * fired once. A toggle then pauses it without firing that callback again.
 */
package com.file.cleanfiles.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CastyPlayerTest {

    @Test
    public void loadsMediaOnTheDeviceThenPlaysAndPauses() {
        // A one-element array lets the lambda count calls, since a captured local must be
        // effectively final.
        int[] loaded = new int[1];
        CastyPlayer player = new CastyPlayer(() -> loaded[0]++);
        RemoteMediaClient device = new RemoteMediaClient();
        player.setRemoteMediaClient(device);

        assertTrue(player.loadMediaAndPlay(new MediaData("https://media.example/clip.mp4", "video/mp4", true, 0)));
        assertTrue(player.isBuffering());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(1, loaded[0]);

        player.togglePlayPause();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPaused());
        // the load callback is one-shot
        assertEquals(1, loaded[0]);
    }
}
