/*
 * Opens the music screen either from a single-image editor reached from home or built directly
 * with edit parameters. It checks the screen's three sources (online songs with their download,
 * the device's media store and the storage folders), the cut range, the trimmed music file and the
 * editor's use of it. Robolectric's player and metadata reader read no files, so setup and tone
 * register a duration for every path the screen may open. Tones are made with ffmpeg and their
 * lengths measured with ffprobe. The helpers wait for lists and rows before tapping, drag the
 * range thumbs with touch events, and useAndReturn ties each cut to the trimmed file and to the
 * editor's preview.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActGallary;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActHome;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActImageEditing;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActOnlineMusic;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActSingleImage;

import app.media.model.EditParams;
import app.media.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Job 12: choosing music from the editor (online with its download, device, folder), its cut and use. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    /**
     * The server's copies of the online songs, read for their lengths and compared with a finished
     * download.
     */
    private static final File SOUNDS = new File("stubs/server/data/sounds");
    /**
     * The storage root: tones and the picture are written under it, and the folder list starts
     * from it.
     */
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() throws Exception {
        // Clears media store rows left by earlier tests.
        MediaStoreHost.install();
        // The chosen music, the downloads and the creations are deleted, so each existence, count
        // and length check starts from nothing.
        FileUtils.videoMusicFile.delete();
        org.apache.commons.io.FileUtils.deleteDirectory(FileUtils.audioDownloadFolder);
        org.apache.commons.io.FileUtils.deleteDirectory(FileUtils.creationFolder);
        // The chosen-music path is registered with the player before the file exists. It gets no
        // metadata length, since there is no content to measure yet.
        known(FileUtils.videoMusicFile, null);
        // The app's raw _2 sound reports 10 s to the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/" + R.raw._2), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        for (String name : new String[]{"Bright_Tone", "Calm_Tone"}) { // the server's songs, once downloaded
            // Each download path is registered with its server copy's length, so it reads
            // correctly once a download writes it.
            known(new File(FileUtils.audioDownloadFolder, name + ".mp3"), new File(SOUNDS, name + ".mp3"));
        }
    }

    @Test
    public void downloadedDeviceAndFolderSongsAreCutAndUsedByTheEditorAndItsExport() throws Exception {
        // A 6 s tone listed in the media store's audio table. The 5 s tone made next is only on
        // disk and is reached through the folder list.
        MediaStoreHost.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, tone("Music/device_tone.mp3", 6), "Music", 6000);
        tone("Songs/folder_tone.mp3", 5);
        ActivityController<ActSingleImage> editor = singleImageEditor();

        // online: not downloaded yet, so premium; Watch waits for the rewarded ad, then the fallback downloads it
        ActOnlineMusic music = openMusic(editor);
        // Two online songs, neither downloaded yet, so tapping the first opens the premium dialog.
        RecyclerView online = list(music, R.id.RVM_Onlie, 2);
        AppRun.click(row(online, 0).findViewById(R.id.LLML_Name));
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        AppRun.click(premium.findViewById(R.id.BTN_PrimiumWatch));
        File downloaded = new File(FileUtils.audioDownloadFolder, "Bright_Tone.mp3");
        // An effectively final copy for the lambda, since music is reassigned below.
        ActOnlineMusic first = music;
        // The download is done once the progress dialog is hidden, the file exists and the song
        // plays.
        AppRun.waitFor("download", () -> !ShadowDialog.getLatestDialog().isShowing() && downloaded.isFile() && playing(first));
        assertEquals("100 %", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.TV_diloagValue)).getText().toString());
        // The download has the same byte length as the server's copy.
        assertEquals(new File(SOUNDS, "Bright_Tone.mp3").length(), downloaded.length());
        useAndReturn(editor, music, online, 0, R.id.CrdML_Use, 0.3f, 0.5f);

        // the device's songs (media store)
        music = openMusic(editor);
        AppRun.click(music.findViewById(R.id.Btn_MusicList));
        // One row: the media store's audio table holds only the device tone, and the picture sits
        // in the images table.
        RecyclerView device = list(music, R.id.RVM_List, 1);
        AppRun.click(row(device, 0).findViewById(R.id.LLML_Name));
        useAndReturn(editor, music, device, 0, R.id.CrdML_Use, 0.2f, 0.7f);

        // the folders from the storage root: into Songs, then its song
        music = openMusic(editor);
        AppRun.click(music.findViewById(R.id.Btn_FolderList));
        RecyclerView folders = music.findViewById(R.id.RVM_FileMang);
        // The Songs folder is found by name among the root's folders. Opening it lists its one
        // tone.
        AppRun.click(row(folders, position(folders, R.id.TVML_FolderName, "Songs")).findViewById(R.id.LLMF_MainClk));
        assertEquals(1, folders.getAdapter().getItemCount());
        AppRun.click(row(folders, 0).findViewById(R.id.LLMF_MainClk));
        // The folder list has its own Use button; this last cut is the one the export must carry.
        int cut = useAndReturn(editor, music, folders, 0, R.id.CrdMF_Use, 0.2f, 0.8f);

        // the export carries the music, as long as the cut
        AppRun.click(editor.get().findViewById(R.id.CrdRedySingle));
        // The export counts as done once the editor starts its next screen.
        AppRun.waitFor("export", () -> shadowOf(editor.get()).peekNextStartedActivity() != null);
        File[] videos = FileUtils.creationFolder.listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, videos.length);
        // The video's audio is as long as the last cut, within 0.2 s.
        assertEquals(cut, seconds(videos[0]), 0.2);
    }

    @Test
    public void downloadBranches() throws Exception {
        // Built directly with default parameters, so no slideshow length fixes the cut.
        ActOnlineMusic music = musicScreen(new EditParams());
        RecyclerView online = list(music, R.id.RVM_Onlie, 2);
        // a song downloaded before plays at once, without the premium dialog
        org.apache.commons.io.FileUtils.copyFile(new File(SOUNDS, "Calm_Tone.mp3"), new File(FileUtils.audioDownloadFolder, "Calm_Tone.mp3"));
        // A file copied into the download folder counts as downloaded. The latest dialog is kept
        // so the test can show that no new one opens.
        Dialog before = ShadowDialog.getLatestDialog();
        MediaPlayer[] player = new MediaPlayer[1];
        // Captures the player the screen creates for the song.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        AppRun.click(row(online, 1).findViewById(R.id.LLML_Name));
        // The latest dialog is still the earlier one, so no premium dialog opened.
        assertTrue(playing(music) && player[0].isPlaying() && ShadowDialog.getLatestDialog() == before);
        assertEquals("00:20", ((TextView) music.findViewById(R.id.TVM_RigtTime)).getText().toString());
        // play pauses it, pause plays it again
        AppRun.click(row(online, 1).findViewById(R.id.Img_ML_Play));
        assertFalse(player[0].isPlaying());
        AppRun.click(row(online, 1).findViewById(R.id.Img_ML_Pause));
        assertTrue(player[0].isPlaying());
        // cancel on the premium dialog downloads nothing
        AppRun.click(row(online, 0).findViewById(R.id.LLML_Name));
        Dialog premium = ShadowDialog.getLatestDialog();
        AppRun.click(premium.findViewById(R.id.BTN_PrimiumCancle));
        assertFalse(premium.isShowing());
        // The folder still holds only the song copied in before.
        assertEquals(1, FileUtils.audioDownloadFolder.list().length);
        // with the server gone the download fails and says so: nothing kept, no song to use, a tap asks for the ad again
        server.server.stop();
        AppRun.click(row(online, 0).findViewById(R.id.LLML_Name));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.BTN_PrimiumWatch));
        // With the server stopped above, the download fails and a toast says so.
        AppRun.waitFor("failed download", () -> "Download Failed. Try Again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, FileUtils.audioDownloadFolder.list().length);
        // No Use button appears for the song that failed.
        assertEquals(View.GONE, row(online, 0).findViewById(R.id.CrdML_Use).getVisibility());
        Dialog failed = ShadowDialog.getLatestDialog();
        AppRun.click(row(online, 0).findViewById(R.id.LLML_Name));
        // Another tap on the song opens a new premium dialog.
        assertTrue(ShadowDialog.getLatestDialog() != failed && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSlideshowLengthFixesTheCutAndOnlyMp3CanBeUsed() throws Exception {
        MediaStoreHost.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, tone("Music/other.wav", 4), "Music", 4000);
        MediaStoreHost.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, tone("Music/long.mp3", 10), "Music", 10000);
        // Not from the single-image editor and 3 s long, so the cut length is fixed at 3.
        EditParams params = new EditParams(); // as the multi-image editor asks: a slideshow of 3 s
        params.setFromSingleImage(false);
        params.setDuration(3);
        ActOnlineMusic music = musicScreen(params);
        AppRun.click(music.findViewById(R.id.Btn_MusicList));
        // Two rows: the WAV and the MP3.
        RecyclerView device = list(music, R.id.RVM_List, 2);
        // a non-MP3 is listed but refused
        int wav = position(device, R.id.TVML_MusicName, "other.wav");
        // With only two rows, 1 - wav is the MP3's position.
        AppRun.click(row(device, wav).findViewById(R.id.LLML_Name));
        AppRun.click(row(device, wav).findViewById(R.id.CrdML_Use));
        assertEquals("Please Select only mp3 Audio file", ShadowToast.getTextOfLatestToast());
        assertFalse(FileUtils.videoMusicFile.exists());
        // the thumbs stay 3 s apart wherever they are dragged
        AppRun.click(row(device, 1 - wav).findViewById(R.id.LLML_Name));
        CrystalRangeSeekbar bar = music.findViewById(R.id.SBM_songCut);
        assertEquals(3, cut(music));
        // Dragging the left thumb to 0.45 moves the range but keeps it 3 s long.
        drag(bar, 0f, 0.45f);
        assertEquals(3, cut(music));
        assertTrue(shown(music, R.id.TVM_lftTime) > 0);
        AppRun.click(row(device, 1 - wav).findViewById(R.id.CrdML_Use));
        AppRun.waitFor("trim", music::isFinishing);
        // The trimmed file's audio lasts 3 s, within 0.15 s.
        assertEquals(3, seconds(FileUtils.videoMusicFile), 0.15);
    }

    @Test
    public void choosingAnotherSongReleasesThePlayerOfTheFirst() throws Exception {
        MediaStoreHost.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, tone("Music/one.mp3", 4), "Music", 4000);
        MediaStoreHost.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, tone("Music/two.mp3", 5), "Music", 5000);
        ActOnlineMusic music = musicScreen(new EditParams());
        AppRun.click(music.findViewById(R.id.Btn_MusicList));
        RecyclerView device = list(music, R.id.RVM_List, 2);
        MediaPlayer[] first = new MediaPlayer[1];
        // Keeps only the first player created, so choosing the second song cannot overwrite it.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> first[0] = first[0] == null ? created : first[0]);
        AppRun.click(row(device, 0).findViewById(R.id.LLML_Name));
        AppRun.click(row(device, 1).findViewById(R.id.LLML_Name));
        AppRun.waitFor("playing", () -> playing(music));
        // The first song's player has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first[0]).getState());
    }

    /** The cut's length in seconds, as the screen shows its ends. */
    private static int cut(ActOnlineMusic music) {
        // Right time minus left time, in whole seconds.
        return shown(music, R.id.TVM_RigtTime) - shown(music, R.id.TVM_lftTime);
    }

    private static int shown(ActOnlineMusic music, int id) {
        // Turns "mm:ss" into seconds: "01:05" gives 65.
        String[] time = ((TextView) music.findViewById(id)).getText().toString().split(":");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    /** Cuts the playing song (thumbs dragged to the fractions), taps Use on its row and goes back to the editor. */
    private static int useAndReturn(ActivityController<ActSingleImage> editor, ActOnlineMusic music, RecyclerView list, int pos,
                                    int useId, float from, float to) throws Exception {
        // Waits until the chosen song plays, which is when the range is enabled.
        AppRun.waitFor("playing", () -> playing(music));
        CrystalRangeSeekbar bar = music.findViewById(R.id.SBM_songCut);
        // The left thumb starts at the bar's start and the right thumb at its end.
        drag(bar, 0f, from);
        drag(bar, 1f, to);
        int cut = cut(music);
        assertTrue(cut > 0);
        AppRun.click(row(list, pos).findViewById(useId));
        // The screen finishes once the trimmed file is written.
        AppRun.waitFor("trim", music::isFinishing);
        assertEquals(cut, seconds(FileUtils.videoMusicFile), 0.15);
        editor.resume(); // whose preview plays the chosen music
        assertEquals(DataSource.toDataSource(editor.get(), Uri.parse(FileUtils.videoMusicFile.getAbsolutePath())),
                shadowOf(editor.get().musicPlayer).getDataSource());
        // Returned so the export can be checked against the last cut.
        return cut;
    }

    /** From the launch to the single-image editor: Start, Single, the picture, square, done. */
    private ActivityController<ActSingleImage> singleImageEditor() throws Exception {
        File pic = new File(root, "Pictures/pic.jpg");
        // An 80x80 picture, all of its pixels zero, saved as a JPEG.
        pic.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(new int[80 * 80], 80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Listed in the images table, so the gallery shows it.
        MediaStoreHost.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pic, "Pictures", 0);
        ActHome home = AppRun.home();
        // Home is used only after the first theme's first folder has files.
        File theme = new File(new File(FileUtils.overlayFolder, FileUtils.themeFolders[0]), FileUtils.themeFolders[0] + "1");
        AppRun.waitFor("theme", () -> theme.list() != null && theme.list().length > 0);
        AppRun.click(home.findViewById(R.id.Img_singleclk));
        ActGallary gallery = AppRun.next(home, ActGallary.class);
        AppRun.click(row(gallery.findViewById(R.id.RV_ImgFolder), 0).findViewById(R.id.Img_Gfolder));
        AppRun.click(row(gallery.findViewById(R.id.RV_Images), 0).findViewById(R.id.Img_usrPic));
        // Next on the format dialog.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.LL_FormateNxt));
        ActImageEditing edit = AppRun.next(gallery, ActImageEditing.class);
        AppRun.click(edit.findViewById(R.id.Img_editdn));
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it is kept in the array for
        // building the editor.
        AppRun.waitFor("editor", () -> (started[0] = shadowOf(edit).getNextStartedActivity()) != null);
        // The editor is built from that intent as its own controller, so tests can pause and
        // resume it.
        return Robolectric.buildActivity(ActSingleImage.class, started[0]).setup();
    }

    private static ActOnlineMusic openMusic(ActivityController<ActSingleImage> editor) {
        AppRun.click(editor.get().findViewById(R.id.LLS_AddMusic_Clk));
        ActOnlineMusic music = AppRun.next(editor.get(), ActOnlineMusic.class);
        // The editor is paused while the music screen is on top; useAndReturn resumes it.
        editor.pause();
        return music;
    }

    private static ActOnlineMusic musicScreen(EditParams params) {
        // mIntentData carries the edit parameters, the same extra the editors send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActOnlineMusic.class).putExtra("mIntentData", params);
        return Robolectric.buildActivity(ActOnlineMusic.class, intent).setup().get();
    }

    /** Playing: the seek bar live and its listener told the range (which sets the left time so). */
    private static boolean playing(Activity music) {
        // Playing means the cut bar is enabled and the left time reads 00:00.
        return music.findViewById(R.id.SBM_songCut).isEnabled()
                && "00:00".equals(((TextView) music.findViewById(R.id.TVM_lftTime)).getText().toString());
    }

    private static RecyclerView list(Activity music, int id, int count) {
        RecyclerView list = music.findViewById(id);
        // Waits for the adapter and for exactly the expected number of rows.
        AppRun.waitFor("list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static View row(RecyclerView list, int pos) {
        // A view holder exists only once its row is laid out.
        AppRun.waitFor("row " + pos, () -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static int position(RecyclerView list, int textId, String name) {
        AppRun.waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Returns the first row whose text matches the name.
            if (name.equals(((TextView) row(list, i).findViewById(textId)).getText().toString())) {
                return i;
            }
        }
        // Fails the test when no row has the name.
        throw new AssertionError("no row " + name);
    }

    /** Drags a thumb from one place along the bar to another (fractions of its width). */
    private static void drag(CrystalRangeSeekbar bar, float from, float to) {
        float w = bar.getWidth(), y = bar.getHeight() / 2f;
        // The bar must be laid out; with a zero width every touch would land on its left edge.
        assertTrue(w > 0);
        long t = SystemClock.uptimeMillis();
        // The drag is a down at from, a move to the midpoint and an up at to, 50 ms apart, all at
        // mid-height.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * w, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2 * w, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to * w, y, 0));
    }

    /** A sine tone under the storage root, made with ffmpeg. */
    private File tone(String path, int seconds) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        // A 440 Hz sine of the given length, mono at 22050 Hz; ffmpeg picks the format from the
        // extension, so .wav and .mp3 paths both work.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-ac", "1", "-ar", "22050", file.getPath()).redirectErrorStream(true).start();
        // ffmpeg must exit with 0.
        assertEquals(0, p.waitFor());
        // The tone is its own content, so its measured length goes into the metadata.
        known(file, file);
        return file;
    }

    /** Robolectric's player and metadata reader read no file: they are told what the path holds. */
    private static void known(File path, File content) throws Exception {
        // Every registered path plays as 60 s to the player, whatever it holds. The metadata
        // duration is the measured length in ms, so a 6.0 s tone gives "6000".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(path.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        if (content != null) {
            ShadowMediaMetadataRetriever.addMetadata(path.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(Math.round(seconds(content) * 1000)));
        }
    }

    /** The length of the file's audio stream. */
    private static double seconds(File file) throws Exception {
        assertTrue(file.isFile());
        // Prints only the first audio stream's duration, as a bare number.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", "stream=duration",
                "-of", "csv=p=0", file.getPath()).start();
        return Double.parseDouble(new String(p.getInputStream().readAllBytes()).trim());
    }
}
