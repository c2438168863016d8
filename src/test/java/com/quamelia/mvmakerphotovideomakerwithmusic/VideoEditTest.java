/*
 * Runs the video gallery and editor end to end on real media. Each test makes small videos with
 * the host's ffmpeg, lists them through MediaStoreHost, and registers their size, length and first
 * frame with ShadowMediaMetadataRetriever. openEditor walks from home through the gallery and the
 * format dialog into ActVideoEdit. The tests then check re-encoding, overlay playback, decoration
 * and export by probing outputs with ffprobe and comparing decoded frames pixel by pixel. setUp
 * must run before any video is made; tearDown deletes what each test added.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActHome;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActShareVideo;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActTextEdit;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActVideoEdit;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActVideoGallary;

import app.media.model.EditParams;
import app.media.util.FileUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Job 11: the video gallery and the video editor, from home to the share screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    /**
     * Holds every generated video and frame PNG; created fresh for each test and deleted in
     * tearDown.
     */
    private File dir;
    /**
     * Exports land in FileUtils.creationFolder, outside dir, so each one is recorded here to be
     * deleted after the test.
     */
    private final List<File> exported = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Installed before any video is made, since video() lists each new file through it.
        MediaStoreHost.install();
        dir = Files.createTempDirectory("videos").toFile();
        // The host's retriever knows a file opened by descriptor (Glide's thumbnails) by its path.
        DataSource.setFileDescriptorTransform((fd, offset) -> pathOf(fd));
    }

    /** The app's folders outlive a test (FileUtils keeps them): what this test added goes. */
    @After
    public void tearDown() {
        // Dots comes from addTheme and Aurora from the empty-effect test; Hearts stays, as
        // openEditor waits for home to produce it.
        FileUtils.deleteRecursively(new File(FileUtils.overlayFolder, "Dots"));
        FileUtils.deleteRecursively(new File(FileUtils.overlayFolder, "Aurora"));
        FileUtils.deleteRecursively(dir);
        for (File out : exported) {
            out.delete();
        }
    }

    /** A portrait and a landscape video, neither at the output size, re-encoded, decorated and exported. */
    @Test
    public void videosFromHomeAreReencodedAndExportedUnderTheTheme() throws Exception {
        File portrait = video("portrait.mp4", 240, 320, "0x206040", "Camera");
        File landscape = video("landscape.mp4", 320, 240, "0x204060", "Camera");
        addTheme();
        for (File source : new File[]{portrait, landscape}) {
            // The landscape source gets the square format and the portrait one the portrait
            // format, so both need scaling: 320x240 to 800x800 and 240x320 to 720x1280.
            boolean square = source == landscape;
            int w = square ? 800 : 720, h = square ? 800 : 1280;
            ActVideoEdit edit = openEditor(source, square ? R.id.Img_DInsta : R.id.Img_DWtsapp);
            // Re-encoding runs behind the progress dialog, and its closing marks the end.
            AppRun.waitFor("re-encode", () -> !edit.progressDialog.isShowing());
            File temp = new File(FileUtils.blurVideoFolder, "temp_video.mp4");
            // The re-encoded file is new, so its size, length and first frame are registered for
            // the editor's later reads.
            describe(temp);
            assertEquals(w + "," + h, probe(temp, "stream=width,height"));
            assertEquals(temp.getPath(), edit.sourcePath);
            assertEquals("100 %", ((TextView) edit.progressDialog.findViewById(R.id.TV_diloagValue)).getText().toString());
            // Playback must have started, with the view bound to the activity's own player.
            assertTrue(edit.player.getPlayWhenReady() && edit.ExoV_video.getPlayer() == edit.player);
            String name = square ? "Hearts" : "Dots";
            // The effect list holds folder paths, so the theme's row is found by its overlay
            // folder path: Hearts for square, the test's Dots for portrait.
            AppRun.click(item(edit.RVV_effect, edit.effectAdapter.effectFolders.indexOf(new File(FileUtils.overlayFolder, name).getPath())));
            // The frame folder ends in 1 for square and 2 for portrait, e.g. Dots/Dots2 at
            // 720x1280, matching addTheme's 180x320 frames there.
            assertEquals(FileUtils.overlayFolder + "/" + name + "/" + name + (square ? 1 : 2), edit.themeFolder);
            if (!square) {
                decorate(edit);
            }
            AppRun.show(edit);
            AppRun.click(edit.findViewById(R.id.CrdRedyVideo));
            ActShareVideo share = AppRun.next(edit, ActShareVideo.class);
            File out = new File(((EditParams) share.getIntent().getSerializableExtra("mIntentData")).getVideoPath());
            exported.add(out);
            assertEquals(FileUtils.creationFolder, out.getParentFile());
            // The export keeps the source's length within 0.1 s, as read by ffprobe from both
            // files.
            assertEquals(Double.parseDouble(probe(source, "format=duration")), Double.parseDouble(probe(out, "format=duration")), 0.1);
            assertEquals(w + "," + h, probe(out, "stream=width,height"));
            // under is the first frame of the undecorated re-encode, so differences in shown are
            // what the export drew on top.
            Bitmap shown = frame(out), under = frame(temp);
            Bitmap theme = BitmapFactory.decodeFile(edit.themeFolder + "/" + edit.themeName + "_000.png");
            // Over 90% of the sampled pixels under the theme's opaque areas must differ from the
            // plain frame.
            assertTrue("theme over the video", changed(shown, under, theme, true) > 0.9);
            if (!square) {
                Bitmap frame = BitmapFactory.decodeStream(edit.getAssets().open(edit.frameThumbs[1]));
                // frameThumbs[1] belongs to frame row 1 tapped in decorate and serves as that
                // frame's layer; over 80% of its opaque area must change.
                assertTrue("the frame over it", changed(shown, under, frame, true) > 0.8);
                Bitmap red = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                red.eraseColor(Color.rgb(229, 57, 53));
                // A solid layer counts every sampled pixel, so under 97% differing means over 3%
                // lie within 60 of this red.
                assertTrue("the sticker's red", changed(shown, red, red, true) < 0.97);
            } else {
                // For the square video, where the theme is fully clear, the video must show
                // through: under 10% of those pixels may differ.
                assertTrue("the video elsewhere", changed(shown, under, theme, false) < 0.1);
            }
        }
    }

    /** A second theme (as a downloaded effect lands): yellow dots. */
    private static void addTheme() throws Exception {
        // Dots1 and Dots2 each get four frames, Dots_000 to Dots_003, at 200x200 and 180x320, each
        // a yellow circle moved 30 px right per frame.
        for (int f = 1; f <= 2; f++) {
            File dots = new File(FileUtils.overlayFolder, "Dots/Dots" + f);
            dots.mkdirs();
            for (int i = 0; i < 4; i++) {
                Bitmap b = Bitmap.createBitmap(f == 1 ? 200 : 180, f == 1 ? 200 : 320, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                paint.setColor(Color.YELLOW);
                new Canvas(b).drawCircle(40 + 30 * i, 80, 30, paint);
                try (FileOutputStream o = new FileOutputStream(new File(dots, "Dots_00" + i + ".png"))) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, o);
                }
            }
        }
    }

    /** A sticker, a frame, text (mode 2), play/pause. */
    private void decorate(ActVideoEdit edit) throws Exception {
        AppRun.click(edit.findViewById(R.id.LLV_Stickers_Clk));
        // These lists take taps through a touch listener, so tap sends raw touch events rather
        // than a click.
        tap(edit.RVV_Sticker, 0);
        AppRun.click(edit.findViewById(R.id.LLV_Frame_Clk));
        tap(edit.RVV_frame, 1);

        // The static sticker view before the text; text in mode 2 must change what it draws once
        // the text screen closes.
        Bitmap before = draw(ActVideoEdit.stickerView);
        AppRun.click(edit.findViewById(R.id.LLV_AddText_Clk));
        ActTextEdit text = AppRun.next(edit, ActTextEdit.class);
        assertEquals(2, ((EditParams) text.getIntent().getSerializableExtra("mIntentData")).getEditMode());
        ((EditText) text.findViewById(R.id.Edt_usrTV)).setText("Hello");
        // Waits for the layout pass the typed text requested, so the text is measured before the
        // ready click sends it back.
        AppRun.waitFor("typed", () -> !text.findViewById(R.id.LLT_SSText).isLayoutRequested());
        AppRun.click(text.findViewById(R.id.CrdRedyTV));
        assertTrue(text.isFinishing());
        assertFalse("text on the video", before.sameAs(draw(ActVideoEdit.stickerView)));

        // The play/pause row pauses and shows ImgV_PlayPause; tapping that image resumes playback.
        AppRun.click(edit.findViewById(R.id.RVV_PlayPause));
        assertFalse(edit.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, edit.ImgV_PlayPause.getVisibility());
        AppRun.click(edit.ImgV_PlayPause);
        assertTrue(edit.player.getPlayWhenReady());
    }

    /** Folders by bucket with Glide thumbnails and counts; a GIF is refused; back returns to the folders. */
    @Test
    public void galleryGroupsByFolderAndRefusesAGif() throws Exception {
        video("a.mp4", 160, 120, "red", "Movies");
        video("b.mp4", 160, 120, "blue", "Camera");
        File gif = new File(dir, "c.gif");
        // The GIF is listed under the video URI in Camera, so that folder holds b.mp4 and a file
        // that is not a video, giving the count "2" checked below.
        run("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=green:size=32x32:rate=5", "-t", "1", gif.getPath());
        MediaStoreHost.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, gif, "Camera", 1000);
        ActVideoGallary gallery = open(AppRun.home());
        View camera = item(gallery.RV_ImgFolder, 0), movies = item(gallery.RV_ImgFolder, 1);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.TV_GfolderNM)).getText().toString());
        assertEquals("2", ((TextView) camera.findViewById(R.id.TV_GIMGCount)).getText().toString());
        assertEquals("Movies", ((TextView) movies.findViewById(R.id.TV_GfolderNM)).getText().toString());
        ImageView thumb = movies.findViewById(R.id.Img_Gfolder);
        // Glide loads thumbnails asynchronously, through the descriptor transform set in setUp.
        AppRun.waitFor("a video's thumbnail", () -> thumb.getDrawable() != null);
        AppRun.show(gallery);
        AppRun.click(camera.findViewById(R.id.Img_Gfolder));
        assertEquals(View.VISIBLE, gallery.RV_Images.getVisibility());
        // The dialog already showing; the GIF tap must only toast, so the latest dialog stays the
        // same.
        Dialog before = ShadowDialog.getLatestDialog();
        AppRun.click(item(gallery.RV_Images, 0).findViewById(R.id.Img_usrPic));
        assertEquals("Please Select only Video", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        // Back from the images list must return to the folder list.
        gallery.onBackPressed();
        assertEquals(View.VISIBLE, gallery.RV_ImgFolder.getVisibility());
    }

    /** A video already at the output size is played as it is, not re-encoded. */
    @Test
    public void videoAtTheOutputSizeIsPlayedAsItIs() throws Exception {
        File square = video("square.mp4", 800, 800, "gray", "Camera");
        ActVideoEdit edit = openEditor(square, R.id.Img_DInsta);
        // An 800x800 source under the square format opens with no re-encode dialog, and its own
        // path is played.
        assertFalse(edit.progressDialog.isShowing());
        assertEquals(square.getPath(), edit.sourcePath);
        assertTrue(edit.player.getPlayWhenReady());
    }

    /** Paused right after the overlay's last frame, Play goes on from its first. */
    @Test
    public void overlayGoesOnAfterPauseAtItsLastFrame() throws Exception {
        ActVideoEdit edit = openEditor(video("last.mp4", 800, 800, "gray", "Camera"), R.id.Img_DInsta);
        // Idles in 10 ms steps until frameIndex first exceeds frameCount, so the pause lands right
        // after the overlay's last frame.
        while (edit.frameIndex <= edit.frameCount) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        AppRun.click(edit.findViewById(R.id.RVV_PlayPause));
        Drawable last = edit.ImgV_ovrlayTran.getDrawable();
        AppRun.click(edit.ImgV_PlayPause);
        // Two frame delays after Play, the overlay's drawable must differ from the one shown at
        // the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * edit.frameDelay));
        assertNotSame("the overlay moves on", last, edit.ImgV_ovrlayTran.getDrawable());
    }

    /** An effect tapped while playing: a frame's delay later its second frame shows; no older ticker rewinds it. */
    @Test
    public void anEffectTappedWhilePlayingRunsOneTicker() throws Exception {
        ActVideoEdit edit = openEditor(video("tap.mp4", 800, 800, "gray", "Camera"), R.id.Img_DInsta);
        AppRun.click(edit.RVV_effect.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(edit.frameDelay));
        // After exactly one frameDelay the index must read 2, which a second ticker setting it
        // back would break.
        assertEquals(2, edit.frameIndex);
    }

    /** The first effect has no frames for the chosen format: the editor still opens and plays. */
    @Test
    public void effectWithoutFramesForTheFormatLeavesTheEditorOpen() throws Exception {
        // Only an empty Aurora2 exists; the square format reads the "1" folder, as the theme check
        // above shows, so Aurora has no frames, yet playback must start.
        new File(FileUtils.overlayFolder, "Aurora/Aurora2").mkdirs();
        ActVideoEdit edit = openEditor(video("aurora.mp4", 800, 800, "gray", "Camera"), R.id.Img_DInsta);
        assertTrue(edit.player.getPlayWhenReady());
    }

    /** A video at the output size, in a folder whose name holds a space, is exported whole. */
    @Test
    public void videoAtTheOutputSizeIsExportedWhole() throws Exception {
        // A folder whose name holds a space, with a 2.5 s clip whose length the export must keep
        // within 0.1 s.
        new File(dir, "WhatsApp Video").mkdir();
        File source = video("WhatsApp Video/clip.mp4", 800, 800, "gray", "Camera", "2.5");
        ActVideoEdit edit = openEditor(source, R.id.Img_DInsta);
        AppRun.click(edit.findViewById(R.id.CrdRedyVideo));
        ActShareVideo share = AppRun.next(edit, ActShareVideo.class);
        File out = new File(((EditParams) share.getIntent().getSerializableExtra("mIntentData")).getVideoPath());
        exported.add(out);
        assertEquals(Double.parseDouble(probe(source, "format=duration")), Double.parseDouble(probe(out, "format=duration")), 0.1);
    }

    private static ActVideoGallary open(ActHome home) {
        AppRun.click(home.findViewById(R.id.Img_videoclk));
        ActVideoGallary gallery = AppRun.next(home, ActVideoGallary.class);
        // Waits until the folder list has an adapter, which item() needs before any row can
        // appear.
        AppRun.waitFor("folders", () -> gallery.RV_ImgFolder.getAdapter() != null);
        return gallery;
    }

    private static ActVideoEdit openEditor(File source, int format) throws Exception {
        ActHome home = AppRun.home();
        File theme = new File(FileUtils.overlayFolder, "Hearts/Hearts2/Hearts_003.png");
        // Waits for home to produce this Hearts frame, which the editor's overlay tests use.
        AppRun.waitFor("theme files", theme::isFile);
        ActVideoGallary gallery = open(home);
        AppRun.click(item(gallery.RV_ImgFolder, 0).findViewById(R.id.Img_Gfolder));
        // indexOf gives -1 if the source is not in folder 0, and item() would then wait for a row
        // that never appears.
        int index = ActVideoGallary.folders.get(0).getImages().stream().map(i -> i.getPath()).toList().indexOf(source.getPath());
        AppRun.click(item(gallery.RV_Images, index).findViewById(R.id.Img_usrPic));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // format is the id of a format button in the dialog the video tap opened, e.g.
        // R.id.Img_DInsta for 800x800.
        AppRun.click(dialog.findViewById(format));
        AppRun.click(dialog.findViewById(R.id.LL_FormateNxt));
        return AppRun.next(gallery, ActVideoEdit.class);
    }

    private static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the row is bound and laid out.
        AppRun.waitFor("item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on an item of a list that takes taps through an item touch listener. */
    private static void tap(RecyclerView list, int position) {
        View v = item(list, position);
        // The item's centre in the list's coordinates, since getLeft and getTop are relative to
        // the RecyclerView.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN then UP 50 ms later at the same point, the pair a touch listener reads as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Makes a 2 s video of one colour with a tone, and lists it in the media store. */
    private File video(String name, int w, int h, String colour, String folder) throws Exception {
        return video(name, w, h, colour, folder, "2");
    }

    /** The same, seconds long. */
    private File video(String name, int w, int h, String colour, String folder, String seconds) throws Exception {
        File f = new File(dir, name);
        // A lavfi colour source at 10 fps plus a sine tone, cut to the given seconds; -shortest
        // stops at the shorter input, and yuv420p sets the common 4:2:0 pixel format.
        run("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=" + colour + ":size=" + w + "x" + h + ":rate=10",
                "-f", "lavfi", "-i", "sine", "-t", seconds, "-shortest", "-pix_fmt", "yuv420p", f.getPath());
        describe(f);
        MediaStoreHost.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, f, folder, 2000);
        return f;
    }

    /** Tells the host's retriever what a device's would read from the file: size, length, first frame. */
    private void describe(File f) throws Exception {
        String[] size = probe(f, "stream=width,height").split(",");
        // Duration in ms from ffprobe's seconds, truncated by the long cast, e.g. 2.000000 gives
        // "2000".
        String p = f.getPath(), ms = "" + (long) (Double.parseDouble(probe(f, "format=duration")) * 1000);
        ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, size[0]);
        ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, size[1]);
        ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
        ShadowMediaMetadataRetriever.addFrame(p, -1, frame(f));
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out, as createBitmap throws on a zero width or height.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    private static String pathOf(FileDescriptor fd) {
        try {
            // Reads the descriptor's private int and resolves /proc/self/fd/N, a Linux symlink to
            // the open file, to get its path.
            Field n = FileDescriptor.class.getDeclaredField("fd");
            n.setAccessible(true);
            return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + n.getInt(fd))).toString();
        } catch (Exception e) {
            return fd.toString();
        }
    }

    private static String probe(File f, String entries) throws Exception {
        // csv=p=0 prints the values comma-separated with no section prefix, e.g. "720,1280" or
        // "2.000000"; only the first video stream is read.
        return run("/usr/bin/ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entries, "-of", "csv=p=0", f.getPath());
    }

    /** The first frame of a video. */
    private Bitmap frame(File video) throws Exception {
        File png = new File(dir, video.getName() + ".png");
        // -y overwrites a PNG left by an earlier call for the same name, e.g. temp_video.mp4.png
        // read again for each source.
        run("/usr/bin/ffmpeg", "-v", "error", "-y", "-i", video.getPath(), "-frames:v", "1", png.getPath());
        return BitmapFactory.decodeFile(png.getPath());
    }

    /** Of the pixels where the layer (stretched) is opaque (or clear), the share that differs from under. */
    private static double changed(Bitmap shown, Bitmap under, Bitmap layer, boolean opaque) {
        // Scaled to the frame size without filtering, so each sampled pixel has a matching layer
        // alpha.
        Bitmap l = Bitmap.createScaledBitmap(layer, shown.getWidth(), shown.getHeight(), false);
        int all = 0, changed = 0;
        // Samples every 4th pixel in each direction, a sixteenth of the frame.
        for (int y = 0; y < shown.getHeight(); y += 4) {
            for (int x = 0; x < shown.getWidth(); x += 4) {
                int a = Color.alpha(l.getPixel(x, y));
                // With opaque, alpha above 100 counts; otherwise only fully clear pixels, alpha 0.
                if (opaque ? a > 100 : a == 0) {
                    int s = shown.getPixel(x, y), u = under.getPixel(x, y);
                    int d = Math.abs(Color.red(s) - Color.red(u)) + Math.abs(Color.green(s) - Color.green(u)) + Math.abs(Color.blue(s) - Color.blue(u));
                    all++;
                    // A pixel counts as changed when its red, green and blue differences sum to
                    // over 60, e.g. (32,96,64) against (40,100,60) sums to 16 and stays unchanged.
                    changed += d > 60 ? 1 : 0;
                }
            }
        }
        // Fails rather than dividing by zero when the layer has none of the pixels asked for.
        assertTrue("no pixels of the layer", all > 0);
        return changed / (double) all;
    }

    private static String run(String... cmd) throws Exception {
        // Error output is merged into stdout, so one read drains the process, and a failure's text
        // becomes the assert message.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        // Reading to the end before waitFor keeps the process from blocking on a full pipe; a
        // nonzero exit fails with the tool's output.
        assertEquals(out, 0, p.waitFor());
        return out;
    }
}
