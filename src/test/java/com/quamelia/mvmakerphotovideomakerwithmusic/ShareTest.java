/*
 * Drives the share screen under Robolectric: one creation file and two fake installed packages are
 * set up, the creations list opens the share screen, and each share button is clicked and the
 * activity it started is inspected. The helpers keep no state; sent pops the shadow's queue of
 * started activities, so each click must be checked before the next one, and a null result means
 * the click started nothing.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActShareVideo;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActVideoCreation;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the share screen plays the video and shares it to the installed apps or any app. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    /**
     * Registers a bare PackageInfo with the shadow package manager so lookups for that name find a
     * package; only the name is set.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Pops the next started intent from the shadow, or null when the click started none, so a
     * second call never sees the same intent again.
     */
    static Intent sent(ActShareVideo share, int button) {
        AppRun.click(share.findViewById(button));
        return shadowOf(share).getNextStartedActivity();
    }

    @Test
    public void playsTheVideoAndSharesToInstalledAppsOrAny() throws Exception {
        CreationTest.clearCreations();
        // Dated one minute back; after clearCreations it is the only creation, so row 0 below
        // opens it.
        File video = CreationTest.creation("Video_20240101_000000.mp4", System.currentTimeMillis() - 60_000);
        // Both packages exist before the share screen opens, so any lookup it makes sees them.
        install("com.whatsapp");
        install("com.instagram.android");
        ActVideoCreation creations = CreationTest.openCreations();
        AppRun.click(CreationTest.row(creations.RV_Mycreation, 0));
        ActShareVideo share = AppRun.next(creations, ActShareVideo.class);
        AppRun.show(share);

        // the player holds the video, playing and looping, and the view shows it
        SimpleExoPlayer player = share.ShrExoPlay.getPlayer();
        assertTrue(player == share.player && player.getPlayWhenReady());
        // 2 is ExoPlayer's REPEAT_MODE_ALL.
        assertEquals(2, player.getRepeatMode());

        Intent whatsapp = sent(share, R.id.ImgShr_WS);
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("video/*", whatsapp.getType());
        // A file Uri of the same path, so the equality pins the exact file chosen in the list.
        assertEquals(Uri.fromFile(video), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        // Only containment of the app's own package name is checked, not the whole text.
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).contains(share.getPackageName()));
        assertEquals("com.instagram.android", sent(share, R.id.ImgShr_insta).getPackage());

        // No package was installed for this button, so nothing is started and a toast is shown
        // instead.
        assertNull(sent(share, R.id.ImgShr_fb));
        assertEquals("Facebook is not Installed.", ShadowToast.getTextOfLatestToast());

        Intent more = sent(share, R.id.ImgShr_more);
        assertEquals(Intent.ACTION_SEND, more.getAction());
        // A null package leaves the choice of app to the system.
        assertNull(more.getPackage());
        assertEquals(Uri.fromFile(video), more.getParcelableExtra(Intent.EXTRA_STREAM));

        // the file is gone: no app gets it
        assertTrue(video.delete());
        assertNull(sent(share, R.id.ImgShr_WS));
        assertEquals("Something went wrong...!!", ShadowToast.getTextOfLatestToast());
    }
}
