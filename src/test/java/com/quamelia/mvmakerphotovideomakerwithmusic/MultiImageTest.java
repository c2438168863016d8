/*
 * Reaches the multi-image editor with three pictures and no start or end image, waits for the
 * generated frames and checks them pixel by pixel. It then drives playback, seeking, transitions,
 * overlays and the music screen, and exports the video. The export is checked through the concat
 * list, through ffprobe and through a first frame pulled out with ffmpeg. The editor's static
 * state (processingDone, randomEffect) and Application.selectedBitmaps are read across these
 * steps, and frames must be waited for before they are checked or exported.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActMultiImage;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActOnlineMusic;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActShareVideo;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActStartEndImag;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActTextEdit;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import app.media.model.EditParams;
import app.media.model.GalleryImage;
import app.media.util.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the multi-image editor on three pictures, from home to the exported MP4. */
@RunWith(RobolectricTestRunner.class)
public class MultiImageTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    @Before
    public void setUp() throws Exception {
        // Every media source reports 5000 ms, so any music the editor loads prepares with a 5 s
        // length; the later seek to 3000 ms fits inside it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** The editor on the three pictures alone (start and end set to none), its first frames written. */
    static ActMultiImage reachEditor() throws Exception {
        ActStartEndImag screen = StartEndTest.reachStartEnd();
        // Btn_End switches the screen to the end list before that list's first row is tapped.
        DragTest.tap(screen.RVT_Start, 0);
        AppRun.click(screen.Btn_End);
        DragTest.tap(screen.RVT_End, 0);
        AppRun.click(screen.Crd_titlenxt);
        ActMultiImage multi = AppRun.next(screen, ActMultiImage.class);
        // Only the three pictures remain selected; the frame checks use them as reference colours.
        assertEquals(3, Application.selectedBitmaps.size());
        return multi;
    }

    /** Waits for a generation run to finish and returns its frames. */
    static List<GalleryImage> frames(ActMultiImage multi) {
        // Both the static flag and the hidden progress layout must hold before the frames list is
        // read.
        AppRun.waitFor("frames", () -> ActMultiImage.processingDone && multi.LLM_Prossess.getVisibility() == View.GONE);
        return multi.frames;
    }

    @Test
    public void framesPlayAndExportToAnMp4ThenTheShareScreen() throws Exception {
        ActMultiImage multi = reachEditor();
        List<Bitmap> pictures = new ArrayList<>(Application.selectedBitmaps);
        // random mode first: a 3D transition per pair
        assertTrue(ActMultiImage.randomEffect);
        // Random mode gives no promise that each frame differs from the one before, so distinct is
        // false here.
        checkPairs(frames(multi), pictures, false);
        AppRun.waitFor("playing", () -> multi.currentFrame > 3);
        assertNotNull(multi.ImgM_ovrlayTran.getDrawable());
        assertTrue(multi.musicPlayer.isPlaying());
        AppRun.show(multi);
        // pause, seek (a drag of the bar to frame 27: 3 s), play
        AppRun.click(multi.findViewById(R.id.RVM_PlayPause));
        assertFalse(multi.playing);
        assertFalse(multi.musicPlayer.isPlaying());
        // After the pause, a second of idle main looper must leave the frame where it was.
        int at = multi.currentFrame;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(at, multi.currentFrame);
        // The listener is called directly with fromUser true, as a drag would call it. At 9 frames
        // a second, frame 27 is 27 / 9 = 3 s, so the player seeks to 3000 ms and the time reads
        // 00:03.
        shadowOf(multi.SBM_Play).getOnSeekBarChangeListener().onProgressChanged(multi.SBM_Play, 27, true);
        assertEquals(27, multi.currentFrame);
        // Lets queued main-looper work run before the player's position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3000, multi.musicPlayer.getCurrentPosition());
        assertEquals("00:03", multi.TVM_CurrenTime.getText().toString());
        AppRun.click(multi.ImgM_PlayPause);
        assertTrue(multi.playing);
        assertTrue(multi.musicPlayer.isPlaying());

        // a chosen 3D transition (9: columns turning down), then a chosen mask (38: columns wiping down and up in turn)
        chooseTransition(multi, 9);
        // Choosing a transition leaves random mode, so from here on every frame must differ from
        // the one before.
        assertFalse(ActMultiImage.randomEffect);
        checkPairs(frames(multi), pictures, true);
        chooseTransition(multi, 38);
        checkPairs(frames(multi), pictures, true);

        // effect, frame, sticker, text (mode 1), music (cut to the slideshow's 44 / 9 + 1 seconds)
        AppRun.click(multi.findViewById(R.id.LLM_effect_Clk));
        DragTest.tap(multi.RVM_effect, 0);
        AppRun.click(multi.findViewById(R.id.LLM_Frame_Clk));
        DragTest.tap(multi.RVM_frame, 1);
        // The chosen frame picture is 720 pixels wide, the export's width.
        assertEquals(720, ((BitmapDrawable) multi.ImgM_frame.getDrawable()).getBitmap().getWidth());
        AppRun.click(multi.findViewById(R.id.LLM_MoreSub_Stickers));
        DragTest.tap(multi.RVM_Sticker, 0);
        AppRun.click(multi.findViewById(R.id.LLM_MoreSub_Text));
        ActTextEdit text = AppRun.next(multi, ActTextEdit.class);
        // The text screen is opened in edit mode 1.
        assertEquals(1, ((EditParams) text.getIntent().getSerializableExtra("mIntentData")).getEditMode());
        ((EditText) text.findViewById(R.id.Edt_usrTV)).setText("Hi");
        AppRun.click(text.findViewById(R.id.CrdRedyTV));
        // Ready on the text screen closes it and returns to the editor.
        assertTrue(text.isFinishing());
        AppRun.click(multi.findViewById(R.id.LLM_AddMusic_Clk));
        Intent music = shadowOf(multi).getNextStartedActivity();
        assertEquals(ActOnlineMusic.class.getName(), music.getComponent().getClassName());
        // The music screen receives a fixed cut limit: 44 frames / 9 with integer division is 4,
        // plus 1 gives 5 s.
        EditParams cut = (EditParams) music.getSerializableExtra("mIntentData");
        assertFalse(cut.isNoCutLimit());
        assertEquals(5, cut.getCutLimit());
        AppRun.show(multi);

        // Ready: the concat list names the pair folders in order, the MP4 is made, the share screen opens
        for (File old : SingleExportTest.listOrEmpty(FileUtils.creationFolder)) {
            // Empties the creation folder, so the one file found after the export is the new MP4.
            old.delete();
        }
        AppRun.click(multi.findViewById(R.id.CrdRedyMulti));
        // cn1.txt lists one folder per pair of pictures, in pair order, each read as an
        // img%02d.jpg sequence.
        List<String> list = Files.readAllLines(new File(FileUtils.tempFolder, "cn1.txt").toPath());
        assertEquals("file '" + new File(FileUtils.effectFolder, "pair000") + "/img%02d.jpg'", list.get(0));
        assertEquals("file '" + new File(FileUtils.effectFolder, "pair001") + "/img%02d.jpg'", list.get(1));
        ActShareVideo share = AppRun.next(multi, ActShareVideo.class);
        File[] made = SingleExportTest.listOrEmpty(FileUtils.creationFolder);
        assertEquals(1, made.length);
        File mp4 = made[0];
        assertEquals(mp4.getAbsolutePath(), ((EditParams) share.getIntent().getSerializableExtra("mIntentData")).getVideoPath());
        // 720x1280 with sound, cut at the slideshow's 5 s; its first frame: the red picture under the
        // effect, frame, sticker and text, none of the next picture yet
        assertEquals("video,720,1280\naudio", SingleExportTest.ffprobe("stream=codec_type,width,height", mp4));
        // The video lasts 5 s, within 0.2 s, matching the cut.
        assertEquals(5.0, Double.parseDouble(SingleExportTest.ffprobe("format=duration", mp4)), 0.2);
        File png = new File(mp4.getParent(), "first.png");
        // The first frame is written as a PNG beside the MP4 and deleted once it has been decoded.
        new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-y", "-i", mp4.getPath(), "-frames:v", "1", png.getPath())
                .inheritIO().start().waitFor();
        Bitmap first = BitmapFactory.decodeFile(png.getPath());
        png.delete();
        // Over half the samples are near the first picture's colour, almost none are near the
        // second's, and over 5% are near white.
        assertTrue(share(first, colourAt(pictures.get(0))) > 0.5);
        assertEquals(0, share(first, colourAt(pictures.get(1))), 0.01);
        assertTrue(share(first, Color.WHITE) > 0.05);
    }

    /** Playback starts on a new player (loadMusic); the one the screen opened with is released. */
    @Test
    public void aReloadedPlayerReleasesTheOneItReplaces() throws Exception {
        ActMultiImage multi = reachEditor();
        // The player the editor opened with. Once playback runs on a replacement, its shadow shows
        // it released (END).
        MediaPlayer opened = multi.musicPlayer;
        frames(multi);
        AppRun.waitFor("playing", () -> multi.currentFrame > 3);
        assertNotSame(opened, multi.musicPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(opened).getState());
    }

    /** Ready while frames are still being made exports nothing and says to wait. */
    @Test
    public void readyWaitsForEveryFrame() throws Exception {
        ActMultiImage multi = reachEditor();
        // Ready is clicked as soon as playback starts, before all frames are made.
        AppRun.waitFor("playing", () -> multi.currentFrame > 0);
        AppRun.click(multi.findViewById(R.id.CrdRedyMulti));
        assertFalse(new File(FileUtils.tempFolder, "cn1.txt").exists());
        assertEquals("Wait until Image Processing is Complete", ShadowToast.getTextOfLatestToast());
        // Waits for the generation run to finish before the test ends.
        frames(multi);
    }

    /** Taps transition position in the list (scrolled to it) and checks the mode it sets. */
    private static void chooseTransition(ActMultiImage multi, int position) {
        // Scrolling and idling lay out the row, so the tap can find its view holder.
        multi.RVM_Transition.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        DragTest.tap(multi.RVM_Transition, position);
        // transitionIndex takes the list position that was tapped.
        assertEquals(position, multi.transitionIndex);
    }

    /**
     * Each pair's 22 frames start on its first picture and end on its second, and a middle frame
     * shows both and no frame repeats the one before when distinct (a chosen transition; a random pick
     * may be a fold, which the host draws flat as a cut).
     */
    private static void checkPairs(List<GalleryImage> frames, List<Bitmap> pictures, boolean distinct) {
        // Three pictures make two pairs, each of 22 frames, so 44 in all.
        assertEquals(44, frames.size());
        for (int pair = 0; pair < 2; pair++) {
            // a is the pair's first picture and b its second, each taken as its centre colour.
            int a = colourAt(pictures.get(pair)), b = colourAt(pictures.get(pair + 1));
            Bitmap previous = null;
            boolean mixed = false;
            for (int k = 0; k < 22; k++) {
                Bitmap frame = BitmapFactory.decodeFile(frames.get(pair * 22 + k).getPath());
                if (k == 0) {
                    // Frame 0 holds none of b and frame 21 none of a, within 2% of the samples.
                    assertEquals(0, share(frame, b), 0.02);
                }
                if (k == 21) {
                    assertEquals(0, share(frame, a), 0.02);
                }
                // A pair counts as mixed if any of its frames has over 2% of both colours.
                mixed |= share(frame, a) > 0.02 && share(frame, b) > 0.02;
                if (distinct && previous != null) {
                    // sameAs compares pixels, so a frame identical to the one before fails here.
                    assertFalse("frame " + k + " of pair " + pair + " repeats", previous.sameAs(frame));
                }
                previous = frame;
            }
            // A random pick may be drawn as a cut with no mixed frame, so mixing is required only
            // when distinct.
            assertTrue(mixed || !distinct);
        }
    }

    private static int colourAt(Bitmap picture) {
        // The centre pixel stands for the whole picture's colour.
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    /** The part of the frame near the colour. */
    private static double share(Bitmap frame, int colour) {
        int near = 0, all = 0;
        // Samples every 20th pixel in each direction: a 720x1280 frame gives 36 * 64 = 2304
        // samples.
        for (int y = 0; y < frame.getHeight(); y += 20) {
            for (int x = 0; x < frame.getWidth(); x += 20) {
                int p = frame.getPixel(x, y);
                all++;
                // A pixel is near when its summed channel differences are under 90: (250, 10, 10)
                // against (255, 0, 0) gives 5 + 10 + 10 = 25, which is near.
                if (Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                        + Math.abs(Color.blue(p) - Color.blue(colour)) < 90) {
                    near++;
                }
            }
        }
        return near / (double) all;
    }
}
