/*
 * Tests the creations list end to end. It writes real short H.264 files into
 * FileUtils.creationFolder with ffmpeg, stamps their modification times and opens the list from
 * the start screen. It then checks the adapter's order, checks that a row opens the share screen
 * for that file, and deletes rows until the empty text replaces the list.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActShareVideo;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActStart;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActVideoCreation;

import app.media.core.adapter.CreationAdapter;
import app.media.model.EditParams;
import app.media.util.FileUtils;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: My Creation lists the videos in DCIM/<My_creation> newest first, deletes them and opens them. */
@RunWith(RobolectricTestRunner.class)
public class CreationTest {
    /**
     * The rule gives each test a fresh server and reset app statics.
     */
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    /** A short video in the creations folder, as an export leaves it, modified at the given time. */
    static File creation(String name, long modified) throws Exception {
        FileUtils.creationFolder.mkdirs();
        File video = new File(FileUtils.creationFolder, name);
        // Makes a 0.5 s, 64x64 solid-colour clip encoded as H.264 in yuv420p; -y overwrites an
        // existing file and -nostdin keeps ffmpeg from reading input. This needs ffmpeg at
        // /usr/bin.
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-nostdin", "-y", "-f", "lavfi", "-i",
                "color=c=red:s=64x64:d=0.5", "-c:v", "libx264", "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start();
        // A non-zero exit means ffmpeg failed or is missing, and the test stops here.
        assertEquals(0, p.waitFor());
        // The test sets each file's time explicitly, so the expected order does not depend on how
        // fast the files were written.
        assertTrue(video.setLastModified(modified));
        return video;
    }

    static void clearCreations() {
        File[] old = FileUtils.creationFolder.listFiles();
        // listFiles returns null when the folder does not exist, which counts as empty.
        for (File f : old == null ? new File[0] : old) {
            f.delete();
        }
    }

    /** From the start screen's My Creation. */
    static ActVideoCreation openCreations() {
        ActStart start = AppRun.start();
        AppRun.click(start.findViewById(R.id.Img_myCreation));
        return AppRun.next(start, ActVideoCreation.class);
    }

    static View row(RecyclerView list, int position) {
        // Rows are bound only after layout, so the looper runs until the holder at that position
        // exists.
        AppRun.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void newestFirstThenOpenAndDeleteUntilEmpty() throws Exception {
        clearCreations();
        // A minute in the past, so every stamp is earlier than the moment the test runs.
        long now = System.currentTimeMillis() - 60_000;
        // The files are created out of order, and their names sort differently from their times,
        // so the expected list c, b, a can only come from sorting by modification time, newest
        // first.
        File a = creation("Video_20240101_000000.mp4", now - 20_000);
        File c = creation("Video_20230101_000000.mp4", now);
        File b = creation("Video_20250101_000000.mp4", now - 10_000);

        ActVideoCreation creations = openCreations();
        AppRun.show(creations);
        RecyclerView list = creations.RV_Mycreation;
        CreationAdapter adapter = (CreationAdapter) list.getAdapter();
        // adapter.items holds absolute paths.
        assertEquals(Arrays.asList(c.getAbsolutePath(), b.getAbsolutePath(), a.getAbsolutePath()), adapter.items);
        assertEquals(View.GONE, creations.TV_NoVideo.getVisibility());

        // a tap opens that video's share screen; its back returns to the list
        AppRun.click(row(list, 1));
        ActShareVideo share = AppRun.next(creations, ActShareVideo.class);
        assertEquals(b.getAbsolutePath(), ((EditParams) share.getIntent().getSerializableExtra("mIntentData")).getVideoPath());
        // Back on the share screen finishes it and starts the list again, so a new activity, list
        // and adapter replace the old references below.
        AppRun.click(share.findViewById(R.id.Img_shareBack));
        assertTrue(share.isFinishing());
        creations = AppRun.next(share, ActVideoCreation.class);
        list = creations.RV_Mycreation;
        adapter = (CreationAdapter) list.getAdapter();

        // delete removes the file and its row; the empty text comes with the last one
        AppRun.click(row(list, 1).findViewById(R.id.Img_itemDelete));
        assertFalse(b.exists());
        assertEquals(Arrays.asList(c.getAbsolutePath(), a.getAbsolutePath()), adapter.items);
        assertEquals(2, adapter.getItemCount());
        AppRun.click(row(list, 0).findViewById(R.id.Img_itemDelete));
        assertFalse(c.exists());
        // One video is still left, so the empty text stays hidden.
        assertEquals(View.GONE, creations.TV_NoVideo.getVisibility());
        AppRun.click(row(list, 0).findViewById(R.id.Img_itemDelete));
        assertFalse(a.exists());
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.VISIBLE, creations.TV_NoVideo.getVisibility());
        // With no rows left, the list itself is hidden as well.
        assertEquals(View.GONE, list.getVisibility());
    }
}
