/*
 * Opens the single-image editor, goes from it to its effect downloader, and runs the downloader
 * against the AppServer held by the rule, using FileUtils.overlayFolder on disk as the shared
 * state. The first test follows a download from the list through the premium dialog's fallback.
 * The effect is unzipped into that folder, reported to the server, listed by the editor and played
 * frame by frame, and is then missing from the next list. The second test plants a zip whose entry
 * climbs out of its folder and checks that nothing is written or reported. The third makes the
 * server's report fail. Server folders are read through reflection, and files left in the overlay
 * folder are removed after each test.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActDownloadEffect;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActGallary;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActHome;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActImageEditing;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActSingleImage;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import app.media.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Job 13: effects downloaded from the server stand-in, opened from the single-image editor. */
@RunWith(RobolectricTestRunner.class)
public class EffectDownloadTest {
    /**
     * Each test gets a fresh AppRun.Server rule, whose server instance serverFolder reads.
     */
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    @After
    public void removeEffects() throws Exception {
        // Later tests' editors read every effect folder: leave only the theme ActHome copies.
        for (String name : new String[]{"Snow", "Stars", "Evil"}) {
            // commons-io deleteDirectory returns quietly when the folder does not exist, so
            // effects that a test never downloaded need no check.
            org.apache.commons.io.FileUtils.deleteDirectory(new File(FileUtils.overlayFolder, name));
        }
    }

    @Test
    public void downloadedEffectIsUnzippedReportedListedAndPlays() throws Exception {
        // The controller is kept, not just the activity, so the editor's lifecycle can be driven
        // later with pause, stop, restart and resume.
        ActivityController<ActSingleImage> editor = singleEditor();
        ActSingleImage single = editor.get();
        ActDownloadEffect download = openDownloader(editor);
        // Two effects are offered with none on disk, and Snow is the first.
        AppRun.waitFor("effect list", () -> download.RV_moreffect.getChildCount() == 2);
        assertEquals("Snow", label(download.RV_moreffect.getChildAt(0), R.id.TV_itemEffectName));
        // thumbsLoaded is also true for an empty list, so it is only checked once the list has its
        // two children.
        AppRun.waitFor("thumbnails", () -> thumbsLoaded(download.RV_moreffect, R.id.Img_itemEffect));
        AppRun.show(download);
        downloadItem(download, 0);
        // The downloader finishes only after the download, the unzip and the report have all
        // succeeded.
        AppRun.waitFor("download and report", download::isFinishing);
        // The dismissed dialog's views can still be read, and they show the last progress value.
        assertEquals("100 %", label(download.downloadDialog.getWindow().getDecorView(), R.id.TV_diloagValue));
        assertFalse(download.downloadDialog.isShowing());

        File snow = new File(FileUtils.overlayFolder, "Snow");
        // Each of Snow's two frame folders is expected to hold three files after unzipping.
        assertEquals(3, new File(snow, "Snow1").list().length);
        assertEquals(3, new File(snow, "Snow2").list().length);
        assertTrue(new File(snow, FileUtils.themeImageName).isFile());
        // The downloaded zip is deleted once it has been unpacked.
        assertFalse(new File(FileUtils.overlayFolder, "Snow.zip").exists());
        assertTrue(Application.effectDownloaded);
        // The report written to the server's state folder is compared word for word.
        assertEquals("U1 1\n", downloads());

        // restart then resume replays the editor's return from the downloader. It then lists the
        // new effect at position 1, after the theme that ActHome copied.
        editor.restart().resume();
        AppRun.waitFor("editor list", () -> single.RVS_effect.getChildCount() == 2);
        assertEquals("Snow", label(single.RVS_effect.getChildAt(1), R.id.TV_itemLabel));
        AppRun.click(single.RVS_effect.getChildAt(1));
        // The chosen folder is the effect folder plus "Snow" followed by the current format type.
        assertTrue(ActSingleImage.folderPath.endsWith("/Effects/Snow/Snow" + Application.formatType));
        Bitmap first = overlay(single);
        // The point sampled is one eighth of the way across the first frame and 20 pixels down. It
        // must carry the colour the test expects from the first frame.
        assertEquals(Color.rgb(48, 128, 255), first.getPixel(8 * first.getWidth() / 64, 20));
        AppRun.waitFor("next frame", () -> single.frameIndex == 2);
        // When frameIndex reaches 2, the same point is transparent, which shows the overlay is
        // stepping through the frames.
        assertEquals(Color.TRANSPARENT, overlay(single).getPixel(8 * first.getWidth() / 64, 20));
        AppRun.waitFor("previews", () -> thumbsLoaded(single.RVS_effect, R.id.Img_itemThumb));
        AppRun.show(single);

        // Reopened, the downloader offers only what is not on disk yet.
        ActDownloadEffect again = openDownloader(editor);
        // Snow is now on disk, so only Stars is still offered.
        AppRun.waitFor("effect list", () -> again.RV_moreffect.getChildCount() == 1);
        assertEquals("Stars", label(again.RV_moreffect.getChildAt(0), R.id.TV_itemEffectName));
    }

    @Test
    public void zipWithAnEntryOutsideTheFolderIsRefusedAndAFullFolderShowsNoEffect() throws Exception {
        // The effect is written straight into the server's data folder, as a folder named Evil
        // beside Evil.zip.
        File effects = new File(serverFolder("data"), "effects");
        new File(effects, "Evil").mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(effects, "Evil.zip")))) {
            zip.putNextEntry(new ZipEntry("Evil/Evil1/Evil_000.png"));
            zip.closeEntry();
            // Resolved against the overlay folder, this entry's name climbs two levels up, out of
            // its own folder.
            zip.putNextEntry(new ZipEntry("Evil/../../escaped.png"));
            zip.write(1);
            zip.closeEntry();
        }
        ActivityController<ActSingleImage> editor = singleEditor();
        // Snow and Stars already exist locally, so Evil is the only effect offered.
        new File(FileUtils.overlayFolder, "Snow").mkdirs();
        new File(FileUtils.overlayFolder, "Stars").mkdirs();
        ActDownloadEffect download = openDownloader(editor);
        AppRun.waitFor("effect list", () -> download.RV_moreffect.getChildCount() == 1);
        assertEquals("Evil", label(download.RV_moreffect.getChildAt(0), R.id.TV_itemEffectName));
        downloadItem(download, 0);
        AppRun.waitFor("refusal toast", () -> "Download Failed. Try Again".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the escaped file nor a partly unpacked Evil folder may exist after the refusal.
        assertFalse(new File(FileUtils.mainFolder, "escaped.png").exists());
        assertFalse(new File(FileUtils.overlayFolder, "Evil").exists());
        // The refused download is not reported: its zip is removed, the dialog hidden and the list stays.
        assertFalse(new File(FileUtils.overlayFolder, "Evil.zip").exists());
        assertFalse(download.downloadDialog.isShowing() || download.isFinishing());
        // The server's report file is never created, so the refused download was never reported.
        assertFalse(new File(serverFolder("state"), "downloads.txt").exists());

        // All three effects are now on disk, so the downloader has nothing to offer.
        new File(FileUtils.overlayFolder, "Evil").mkdirs();
        ActDownloadEffect none = openDownloader(editor);
        // The progress view going GONE marks the list's answer. After that, the empty-state text
        // shows instead of the list.
        AppRun.waitFor("list answer", () -> none.Progress_Effect.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.TV_NoEffect.getVisibility());
        assertEquals(View.GONE, none.RV_moreffect.getVisibility());
    }

    @Test
    public void aFailedReportHidesTheDialogAndLeavesNoZip() throws Exception {
        ActivityController<ActSingleImage> editor = singleEditor();
        ActDownloadEffect download = openDownloader(editor);
        AppRun.waitFor("effect list", () -> download.RV_moreffect.getChildCount() == 2);
        // A directory sits where the server writes its report, so recording the download fails.
        new File(serverFolder("state"), "downloads.txt").mkdirs(); // the server can't record it: it answers an error
        downloadItem(download, 0);
        // The unzip still happens before the report is tried.
        AppRun.waitFor("unzip", () -> new File(FileUtils.overlayFolder, "Snow/Snow1").isDirectory());
        AppRun.waitFor("dialog hidden", () -> !download.downloadDialog.isShowing());
        // Because the report failed, the downloader stays open, yet the zip is removed and the
        // dialog hidden.
        assertFalse(download.isFinishing());
        assertFalse(new File(FileUtils.overlayFolder, "Snow.zip").exists());
    }

    /** Home, Single, the gallery's one picture, portrait, the image editor's done: the single-image editor. */
    private static ActivityController<ActSingleImage> singleEditor() throws Exception {
        // The picture is written to a fresh temporary folder, so earlier runs leave nothing
        // behind.
        File pics = Files.createTempDirectory("pics").toFile();
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        File pic = new File(pics, "red.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreHost.install();
        // The one picture sits in a folder named "Camera", so the gallery shows a single folder
        // and a single image.
        MediaStoreHost.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pic, "Camera", 0);
        ActHome home = AppRun.home();
        AppRun.click(home.findViewById(R.id.Img_singleclk));
        ActGallary gallery = AppRun.next(home, ActGallary.class);
        File hearts = new File(FileUtils.overlayFolder, "Hearts/Hearts2");
        // The wait lasts until ActHome's theme copy is complete, with Hearts2 holding four files.
        // The editor reads the effect folders, so a copy still running would make its list differ.
        AppRun.waitFor("theme copied", () -> hearts.list() != null && hearts.list().length == 4);
        AppRun.waitFor("folders", () -> gallery.RV_ImgFolder.getChildCount() > 0);
        AppRun.click(gallery.RV_ImgFolder.getChildAt(0).findViewById(R.id.Img_Gfolder));
        AppRun.waitFor("images", () -> gallery.RV_Images.getChildCount() == 1);
        AppRun.click(gallery.RV_Images.getChildAt(0).findViewById(R.id.Img_usrPic));
        Dialog format = ShadowDialog.getLatestDialog();
        AppRun.click(format.findViewById(R.id.Img_DWtsapp));
        AppRun.click(format.findViewById(R.id.LL_FormateNxt));
        ActImageEditing imageEditor = AppRun.next(gallery, ActImageEditing.class);
        AppRun.click(imageEditor.findViewById(R.id.Img_editdn));
        // A one-element array lets the lambda store the intent it found, since locals used in a
        // lambda must be effectively final.
        Intent[] started = new Intent[1];
        // The wait polls until the image editor, after done, has started its next activity.
        AppRun.waitFor("single editor", () -> (started[0] = shadowOf(imageEditor).getNextStartedActivity()) != null);
        assertEquals(ActSingleImage.class.getName(), started[0].getComponent().getClassName());
        // The single editor is built from the captured intent, and setup takes it through create,
        // start and resume. Its controller is returned so the tests can drive it.
        return Robolectric.buildActivity(ActSingleImage.class, started[0]).setup();
    }

    /** The editor's more-effects button; the editor goes to the background while the downloader shows. */
    private static ActDownloadEffect openDownloader(ActivityController<ActSingleImage> editor) {
        AppRun.click(editor.get().findViewById(R.id.ImgS_moreEffect));
        // The downloader is started by the more-effects button.
        ActDownloadEffect download = AppRun.next(editor.get(), ActDownloadEffect.class);
        // The editor is paused and stopped, as a device does to an activity covered by another. A
        // later restart then follows the real order of calls.
        editor.pause().stop();
        return download;
    }

    /** Taps the effect, then Watch in the premium dialog; no rewarded ad loads, so the fallback downloads. */
    private static void downloadItem(ActDownloadEffect download, int position) {
        // Tapping an effect opens the premium dialog before any download starts.
        AppRun.click(download.RV_moreffect.getChildAt(position));
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        AppRun.click(premium.findViewById(R.id.BTN_PrimiumWatch));
        // The Watch button must close the dialog. Whatever follows happens after it is gone.
        assertFalse(premium.isShowing());
    }

    private static String label(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static boolean thumbsLoaded(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Any cell still without a drawable means its image has not loaded yet.
            if (((ImageView) list.getChildAt(i).findViewById(id)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    private static Bitmap overlay(ActSingleImage single) {
        // This is the bitmap currently drawn by the editor's overlay view.
        return ((BitmapDrawable) single.ImgS_ovrlayTran.getDrawable()).getBitmap();
    }

    private File serverFolder(String name) throws Exception {
        // The server class keeps its folders in private fields, so they are reached through
        // reflection on the rule's own server instance.
        Field field = AppServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return (File) field.get(server.server);
    }

    private String downloads() throws Exception {
        // This fails with an exception if nothing was ever reported, because the file is then
        // missing.
        return new String(Files.readAllBytes(new File(serverFolder("state"), "downloads.txt").toPath()), StandardCharsets.UTF_8);
    }
}
