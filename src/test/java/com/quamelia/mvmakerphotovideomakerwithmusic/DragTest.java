/*
 * Drives the app from home through the multi-pick gallery and its format dialog to the drag screen
 * with three pictures of known colours, then checks the drag screen's two jobs on the shared,
 * static Application.selectedBitmaps list. A long-press drag must reorder that list in place. A
 * tap must open the image editor on the tapped index, and the editor's done must put a new bitmap
 * at that index, which the cell shows once the drag screen resumes. reachDrag is package-level so
 * that other tests can start from the same screen.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.graphics.drawable.BitmapDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActGallary;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActHome;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActImageDrage;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActImageEditing;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: the drag screen, reached from home through the multi gallery. */
@RunWith(RobolectricTestRunner.class)
public class DragTest {
    /** Colours of the pictures the tests make, in the order they are picked. */
    static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own
     * AppRun.Server rule.
     */
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    /** Makes three pictures, picks them in the multi gallery and takes the portrait format: the drag screen. */
    static ActImageDrage reachDrag() throws Exception {
        // This must run before the add calls below, which register each written file with it.
        MediaStoreHost.install();
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        for (int i = 0; i < COLOURS.length; i++) {
            // Each picture is 360x640. The picks are later expected at 720x1280, twice as large on
            // each side, after the portrait format.
            Bitmap picture = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
            new Canvas(picture).drawColor(COLOURS[i]);
            File file = new File(dir, "pic" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The times fall as i rises: i=0 gets 10,000,000 ms, i=1 gets 9,000,000 and i=2 gets
            // 8,000,000. Red is the newest, so a gallery sorted newest first shows red, green and
            // blue in that order.
            file.setLastModified(1_000_000L * (10 - i));
            MediaStoreHost.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, "Pictures", 0);
        }
        ActHome home = AppRun.home();
        AppRun.click(home.findViewById(R.id.Img_multiclk));
        ActGallary gallery = AppRun.next(home, ActGallary.class);
        RecyclerView folders = gallery.findViewById(R.id.RV_ImgFolder);
        // The folder list fills asynchronously, so the test polls instead of reading the first
        // child at once.
        AppRun.waitFor("folder", () -> folders.getChildCount() > 0);
        AppRun.click(folders.getChildAt(0).findViewById(R.id.Img_Gfolder));
        RecyclerView images = gallery.findViewById(R.id.RV_Images);
        // Exactly three cells are expected, so an older picture in the folder would make this wait
        // fail.
        AppRun.waitFor("images", () -> images.getChildCount() == 3);
        // Tapping the cells 0, 1 and 2 in order makes the pick order red, green, blue, which the
        // drag test relies on.
        for (int i = 0; i < 3; i++) {
            AppRun.click(images.getChildAt(i).findViewById(R.id.Img_usrPic));
        }
        AppRun.click(gallery.findViewById(R.id.LL_btnNxt));
        // The Next button opens the format dialog, so it is the latest dialog at this point.
        Dialog format = ShadowDialog.getLatestDialog();
        // Img_DWtsapp is the portrait choice, which gives the 720x1280 size asserted in the test.
        AppRun.click(format.findViewById(R.id.Img_DWtsapp));
        AppRun.click(format.findViewById(R.id.LL_FormateNxt));
        return AppRun.next(gallery, ActImageDrage.class);
    }

    @Test
    public void dragReordersThePicks() throws Exception {
        ActImageDrage drag = reachDrag();
        assertEquals(3, Application.selectedBitmaps.size());
        // The copy is taken before the drag because the drag reorders Application.selectedBitmaps
        // in place. The copy keeps the original order so the result can be checked.
        java.util.List<Bitmap> picks = new java.util.ArrayList<>(Application.selectedBitmaps);
        Bitmap red = picks.get(0);
        assertEquals(720, red.getWidth());
        assertEquals(1280, red.getHeight());
        RecyclerView grid = drag.findViewById(R.id.RV_drag);
        drag(grid, grid.getChildAt(0), grid.getChildAt(2));
        // Moving position 0 onto position 2 shifts the others up. With picks [red, green, blue]
        // the list becomes [green, blue, red], compared by the bitmap objects themselves.
        assertEquals(java.util.Arrays.asList(picks.get(1), picks.get(2), red), Application.selectedBitmaps);
        AppRun.show(drag);
        // A tap opens the editor on that index; its done writes the picture back and the cell redraws.
        AppRun.click(grid.findViewHolderForAdapterPosition(2).itemView);
        ActImageEditing editor = AppRun.next(drag, ActImageEditing.class);
        // After the drag, red sits at position 2, so the editor must open on index 2.
        assertEquals(2, editor.indexpos);
        AppRun.click(editor.findViewById(R.id.Img_editdn));
        assertTrue(editor.isFinishing());
        Bitmap edited = Application.selectedBitmaps.get(2);
        // Reference inequality shows that done stored a new bitmap object instead of leaving the
        // dragged one.
        assertTrue(edited != red);
        assertEquals(720, edited.getWidth());
        assertEquals(1280, edited.getHeight());
        // Pausing and then resuming the drag screen is what the test relies on to refresh the grid
        // from the list.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(drag);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(drag);
        AppRun.waitFor("cell redrawn", () -> {
            ImageView cell = grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.Img_itemDrag);
            // The cell must show the very bitmap object now in the list, not just an equal one.
            return ((BitmapDrawable) cell.getDrawable()).getBitmap() == edited;
        });
    }

    /** Taps the list's item at the adapter position (a finger down and up on it). */
    static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the item must be on screen.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The coordinates are the item's centre in the list's own coordinates, which is where
        // dispatchTouchEvent on the list expects them.
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share down time t, and the up comes 50 ms later, so they form one short
        // press.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Running the main looper lets the click handling posted by the touch events run before
        // the caller checks the result.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Long-presses the first cell and moves the finger onto the second, then lifts it. */
    private static void drag(RecyclerView grid, View from, View to) {
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts at the centre of the source cell.
        float x = from.getX() + from.getWidth() / 2f, y = from.getY() + from.getHeight() / 2f;
        // The finger ends three quarters of the way across the target cell, past its centre, not
        // at its middle.
        float tx = to.getX() + to.getWidth() * 0.75f, ty = to.getY() + to.getHeight() / 2f;
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling for a second lets the long-press timeout pass while the finger is held down,
        // which starts the drag.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // There are twenty moves. The first ten each go a tenth of the way, so i=5 is halfway, and
        // i=10 and later hold the target point. Each is followed by 300 ms of idle time so the
        // grid can move its cells between events.
        for (int i = 1; i <= 20; i++) {
            long now = android.os.SystemClock.uptimeMillis();
            grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, now, android.view.MotionEvent.ACTION_MOVE,
                    x + (tx - x) * Math.min(i, 10) / 10, y + (ty - y) * Math.min(i, 10) / 10, 0));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
        long now = android.os.SystemClock.uptimeMillis();
        // The finger lifts at the target point, and the final idle lets the drop finish before the
        // list is read.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, now, android.view.MotionEvent.ACTION_UP, tx, ty, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
