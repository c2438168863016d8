/*
 * Exercises the single-picture editor from gallery pick to exported video: openEditor writes a
 * blue JPEG, registers it with the fake media store and walks through home, gallery, format dialog
 * and image editor, and the tests then play, pause, decorate and export. Exported files are read
 * with the host's ffprobe and ffmpeg binaries, which must exist under /usr/bin. The creation
 * folder and the fallback audio file in FileUtils are static state shared across tests, so each
 * export test empties the folder first and counts files afterwards. The last test uses Linux's
 * /proc to check that a saved bitmap's file descriptor is released.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActGallary;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActHome;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActImageEditing;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActOnlineMusic;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActShareVideo;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActSingleImage;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActTextEdit;

import app.media.model.EditParams;
import app.media.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 10: one picture from the gallery, edited, played under the effect and exported to an MP4. */
@RunWith(RobolectricTestRunner.class)
public class SingleExportTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    /** Taps the list item at the position as a finger would (the lists listen to touches). */
    static void tap(RecyclerView list, int position) {
        // The view holder exists only for positions already laid out; an item that is not gives
        // null here and a NullPointerException.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The item's centre in the list's coordinates, e.g. an item at left 0 and width 120 gives
        // x = 60.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at one point; both events carry the same down time t, as one
        // gesture requires.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper's queued work, so anything the tap posted has finished before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From home to the single-image editor: gallery, pick, square format, image editor, done. */
    static ActSingleImage openEditor() throws Exception {
        // A real file under external storage, so the media store row added below points at
        // readable bytes.
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/blue.jpg");
        picture.getParentFile().mkdirs();
        // A solid 300×300 colour makes exported pixels easy to test: any part of the picture
        // should come back near rgb(20,40,230) after JPEG and video compression.
        Bitmap bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        new Canvas(bmp).drawColor(Color.rgb(20, 40, 230));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The fake store must be installed before the row is added and before the gallery queries
        // it.
        MediaStoreHost.install();
        MediaStoreHost.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture, "Pictures", 0);

        ActHome home = AppRun.home();
        AppRun.click(home.findViewById(R.id.Img_singleclk));
        ActGallary gallery = AppRun.next(home, ActGallary.class);
        RecyclerView folders = gallery.findViewById(R.id.RV_ImgFolder);
        // The folder and image lists fill asynchronously, so the test waits for their first view
        // holder instead of clicking at once.
        AppRun.waitFor("folders", () -> folders.findViewHolderForAdapterPosition(0) != null);
        AppRun.click(folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Img_Gfolder));
        RecyclerView images = gallery.findViewById(R.id.RV_Images);
        AppRun.waitFor("images", () -> images.findViewHolderForAdapterPosition(0) != null);
        AppRun.click(images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Img_usrPic));
        // Picking an image opens a format dialog; Img_DInsta is the square format that the export
        // test later sees as 800×800.
        Dialog format = ShadowDialog.getLatestDialog();
        AppRun.click(format.findViewById(R.id.Img_DInsta));
        AppRun.click(format.findViewById(R.id.LL_FormateNxt));
        ActImageEditing editing = AppRun.next(gallery, ActImageEditing.class);
        AppRun.click(editing.findViewById(R.id.Img_editdn));
        ActSingleImage single = AppRun.next(editing, ActSingleImage.class);
        // The editor counts as ready once an effect frame is drawn over the picture.
        AppRun.waitFor("effect frames", () -> single.ImgS_ovrlayTran.getDrawable() != null);
        return single;
    }

    /** The host's media player knows no file; a device's plays the music (5 s here). */
    static void mediaPlayerPlaysAnything() {
        // Every data source is reported as 5000 ms long with no preparation delay, so prepare and
        // start succeed for any file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /**
     * CSV output without section names; stderr is merged so an error becomes the returned text,
     * and output is read to its end before waitFor so a full pipe cannot stall the process.
     */
    static String ffprobe(String entries, File file) throws Exception {
        Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.getPath())
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    @Test
    public void pictureUnderTheEffectExportsToAnMp4AndOpensTheShareScreen() throws Exception {
        mediaPlayerPlaysAnything();
        ActSingleImage single = openEditor();
        assertTrue(single.playing && single.musicPlayer.isPlaying());
        // the effect's 4 frames loop over the picture
        int[] last = {0};
        // State sits in a one-element array because a lambda can only capture effectively final
        // locals; it returns true the first time the index drops, i.e. the last frame went back to
        // the first.
        AppRun.waitFor("frames wrap", () -> {
            boolean wrapped = single.frameIndex < last[0];
            last[0] = single.frameIndex;
            return wrapped;
        });
        assertEquals(4, single.imagePaths.size());
        AppRun.click(single.findViewById(R.id.RVS_PlayPause));
        assertFalse(single.playing || single.musicPlayer.isPlaying());
        assertEquals(View.VISIBLE, single.ImgS_PlayPause.getVisibility());
        Object paused = single.ImgS_ovrlayTran.getDrawable();
        // Half a second with the player paused must leave the same drawable, showing the frame
        // ticker stopped and not just the music.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(paused, single.ImgS_ovrlayTran.getDrawable());
        AppRun.click(single.ImgS_PlayPause);
        assertTrue(single.playing);
        assertEquals(View.GONE, single.ImgS_PlayPause.getVisibility());

        // a frame, then position 0 clears it; a sticker
        AppRun.click(single.findViewById(R.id.LLS_Frame_Clk));
        // Position 0 is the empty entry: it leaves a drawable with a null bitmap rather than
        // removing the drawable, hence the cast below.
        tap(single.RVS_frame, 1);
        assertNotNull(single.ImgS_frame.getDrawable());
        tap(single.RVS_frame, 0);
        assertNull(((BitmapDrawable) single.ImgS_frame.getDrawable()).getBitmap());
        AppRun.click(single.findViewById(R.id.LLS_MoreSub_Stickers));
        tap(single.RVS_Sticker, 0);

        // Text opens the text editor for this screen (mode 0); its Ready puts the text here
        AppRun.click(single.findViewById(R.id.LLS_MoreSub_Text));
        ActTextEdit text = AppRun.next(single, ActTextEdit.class);
        assertEquals(0, ((EditParams) text.getIntent().getSerializableExtra("mIntentData")).getEditMode());
        ((EditText) text.findViewById(R.id.Edt_usrTV)).setText("Hi");
        AppRun.click(text.findViewById(R.id.CrdRedyTV));
        assertTrue(text.isFinishing());
        // Music opens the music screen with no cut limit
        AppRun.click(single.findViewById(R.id.LLS_AddMusic_Clk));
        // The intent is only inspected, never launched, so the editor stays the screen used for
        // the export below.
        Intent music = shadowOf(single).getNextStartedActivity();
        assertEquals(ActOnlineMusic.class.getName(), music.getComponent().getClassName());
        assertTrue(((EditParams) music.getSerializableExtra("mIntentData")).isNoCutLimit());
        AppRun.show(single);

        // Emptying the shared folder makes the one file found after the export the one this test
        // made.
        for (File old : listOrEmpty(FileUtils.creationFolder)) {
            old.delete();
        }
        AppRun.click(single.findViewById(R.id.CrdRedySingle));
        // Held before the export completes; the activity finishes, but the dialog object keeps its
        // last state for the checks below.
        Dialog progress = single.loadingDialog;
        ActShareVideo share = AppRun.next(single, ActShareVideo.class);
        assertTrue(single.isFinishing());
        assertFalse(progress.isShowing());
        // The dialog's last text is 100 %, so completion was reported before it was dismissed.
        assertEquals("100 %", ((TextView) progress.findViewById(R.id.TV_diloagValue)).getText().toString());
        File[] made = listOrEmpty(FileUtils.creationFolder);
        assertEquals(1, made.length);
        File mp4 = made[0];
        // Eight digits, an underscore and six digits between Video_ and .mp4.
        assertTrue(mp4.getName().matches("Video_\\d{8}_\\d{6}\\.mp4"));
        EditParams shared = (EditParams) share.getIntent().getSerializableExtra("mIntentData");
        assertEquals(mp4.getAbsolutePath(), shared.getVideoPath());
        // fromHome is what the last step relies on: back from the share screen leads home.
        assertTrue(shared.isFromHome());
        // square format, cut to the fallback audio's whole seconds (5.04 s), with its sound
        assertEquals("800,800", ffprobe("stream=width,height", mp4).split("\n")[0]);
        assertEquals(5.0, Double.parseDouble(ffprobe("format=duration", mp4)), 0.2);
        assertTrue(ffprobe("stream=codec_type", mp4).contains("audio"));
        // its first frame: the blue picture, the sticker and text in the middle, a heart of the effect
        File png = new File(mp4.getParent(), "first.png");
        // -y overwrites a leftover first.png; inheritIO sends ffmpeg's errors to the test console.
        new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-y", "-i", mp4.getPath(), "-frames:v", "1", png.getPath())
                .inheritIO().start().waitFor();
        Bitmap frame = BitmapFactory.decodeFile(png.getPath());
        png.delete();
        // (100,100) lies in the picture away from the centre; (400,400) is the centre of the
        // 800×800 frame where sticker and text sit, so it must differ from the blue; (200,630)
        // must carry the effect's red.
        assertColor(Color.rgb(20, 40, 230), frame.getPixel(100, 100));
        assertFalse(near(Color.rgb(20, 40, 230), frame.getPixel(400, 400)));
        // The pixel in hex is the failure message, so a miss shows the actual colour.
        assertTrue(Integer.toHexString(frame.getPixel(200, 630)), Color.red(frame.getPixel(200, 630)) > 100);
        // back from the share screen after an export goes home
        AppRun.click(share.findViewById(R.id.Img_shareBack));
        assertEquals(ActHome.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * listFiles gives null when the folder does not exist or cannot be read; an empty array lets
     * callers treat that as no files.
     */
    static File[] listOrEmpty(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Each channel must differ by less than 30, e.g. rgb(20,40,230) against rgb(35,50,210) differs
     * by 15, 10, 20 and passes, while 30 in any channel fails; alpha is ignored.
     */
    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 30 && Math.abs(Color.green(expected) - Color.green(actual)) < 30
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 30;
    }

    static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), near(expected, actual));
    }

    @Test
    public void aFailedExportHidesTheProgressAndStaysInTheEditor() throws Exception {
        mediaPlayerPlaysAnything();
        ActSingleImage single = openEditor();
        // the fallback audio is gone and no music was chosen: ffmpeg cannot read the sound
        assertTrue(FileUtils.tempAudioFile.delete());
        for (File old : listOrEmpty(FileUtils.creationFolder)) {
            old.delete();
        }
        AppRun.click(single.findViewById(R.id.CrdRedySingle));
        Dialog progress = single.loadingDialog;
        // Still showing right after the click, so the export runs off the main thread and the
        // failure arrives later.
        assertTrue(progress.isShowing());
        // The dialog hiding is the failure signal; afterwards no activity may have started, the
        // editor stays open and no partial MP4 may remain.
        AppRun.waitFor("failure", () -> !progress.isShowing());
        assertNull(shadowOf(single).getNextStartedActivity());
        assertFalse(single.isFinishing());
        assertEquals(0, listOrEmpty(FileUtils.creationFolder).length);
    }

    @Test
    public void anEffectTappedWhilePlayingRestartsWithOneTickerAndOnePlayer() throws Exception {
        mediaPlayerPlaysAnything();
        ActSingleImage single = openEditor();
        MediaPlayer first = single.musicPlayer;
        // Tapping an effect while playing must release the old music player, reaching END, rather
        // than leave it running beside a new one.
        AppRun.click(single.RVS_effect.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // one frame's delay later the second frame shows: no older ticker runs and rewinds it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(single.frameDelay));
        assertEquals(2, single.frameIndex);
    }

    @Test
    public void theSavedBitmapsFileIsClosed() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Canonical, so it matches the resolved targets of the descriptor links below.
        String saved = new File(FileUtils.saveBitmap(bmp, Robolectric.buildActivity(Activity.class).get())).getCanonicalPath();
        assertTrue(new File(saved).length() > 0);
        // Each entry is a symlink to what an open descriptor refers to; none may resolve to the
        // saved file.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // Descriptors opened by the listing itself can close before being read; those are
                // skipped.
                assertFalse(saved.equals(Files.readSymbolicLink(fd.toPath()).toString()));
            } catch (java.io.IOException gone) {
                // closed while listing
            }
        }
    }
}
