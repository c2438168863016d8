/*
 * Drives the start and home screens through Robolectric as a user would. AppRun supplies the
 * launched activities, the clicks and the step to the next started activity, and the AppRun.Server
 * rule runs around each test. One test walks from home to the single-selection gallery and waits
 * for the theme and audio files to reach disk. The others press back, answer the storage request,
 * or tap rate and share, then read back the dialogs and intents the activity produced.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActGallary;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActHome;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActStart;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActVideoCreation;

import app.media.model.EditParams;
import app.media.util.FileUtils;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2 and 3: the start screen and home, reached from the launch as a user would. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    @Test
    public void singleOpensTheGalleryWithThemeAndMusicOnDisk() throws Exception {
        ActHome home = AppRun.home();
        AppRun.show(home);
        AppRun.click(home.findViewById(R.id.Img_singleclk));
        ActGallary gallery = AppRun.next(home, ActGallary.class);
        assertTrue(((EditParams) gallery.getIntent().getSerializableExtra("mIntentData")).isSingleSelection());
        File theme = new File(FileUtils.overlayFolder, FileUtils.themeFolders[0]);
        // The frame folder is the theme folder's name plus "2"; list() returns null until that
        // folder exists, so the null check guards the length test while the wait polls.
        AppRun.waitFor("theme files", () -> new File(theme, FileUtils.themeFolders[0] + "2").list() != null
                && new File(theme, FileUtils.themeFolders[0] + "2").list().length > 0);
        assertTrue(new File(theme, FileUtils.themeImageName).isFile());
        assertTrue(FileUtils.tempAudioFile.length() > 0);
    }

    @Test
    public void backShowsTheRateDialogWhoseExitCloses() throws Exception {
        ActStart start = AppRun.start();
        start.onBackPressed();
        // The dialog back just showed; cancel must only dismiss it and leave the activity open, so
        // a second back can show it again.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        AppRun.click(rate.findViewById(R.id.btnCancel));
        assertFalse(rate.isShowing());
        start.onBackPressed();
        // Exit on the dialog from the second back must finish the activity, which isFinishing
        // reports.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnext));
        assertTrue(start.isFinishing());
    }

    @Test
    public void myCreationAsksForStorageThenOpensTheCreations() throws Exception {
        ActStart start = AppRun.start();
        // With write storage denied the click has to ask for it; the request code it uses, 200, is
        // what the result below echoes.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        AppRun.click(start.findViewById(R.id.Img_myCreation));
        assertEquals(200, shadowOf(start).getLastRequestedPermission().requestCode);
        // Robolectric shows no permission dialog, so the result is fed by hand; both grants are 0
        // (PERMISSION_GRANTED), and next() then asserts ActVideoCreation started.
        start.onRequestPermissionsResult(200, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"}, new int[]{0, 0});
        AppRun.next(start, ActVideoCreation.class);
    }

    @Test
    public void rateAndShareSendTheirIntents() throws Exception {
        ActStart start = AppRun.start();
        AppRun.click(start.findViewById(R.id.Img_rate));
        assertEquals(Intent.ACTION_VIEW, shadowOf(start).getNextStartedActivity().getAction());
        AppRun.click(start.findViewById(R.id.Img_share));
        // Share starts a chooser, so the ACTION_SEND intent is the one wrapped in its
        // EXTRA_INTENT, not the started intent itself.
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
