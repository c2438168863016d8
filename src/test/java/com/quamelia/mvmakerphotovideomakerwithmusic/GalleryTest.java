/*
 * Covers the image gallery through both home buttons. openFolder puts four pictures in one
 * "Camera" folder, red newest, then green, blue and a .gif file, and opens that folder's grid. The
 * single path goes from a tap through the format dialog to the image editor, and the multi path
 * goes from picks through the strip and Next to the drag screen. The checks cover the picks'
 * scaled sizes and pixels in Application.selectedBitmaps, the selection marks and counter, the
 * refusals, back navigation and an empty store. The static helpers are shared with other tests,
 * which start from the same editor.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActGallary;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActHome;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActImageDrage;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActImageEditing;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the image gallery, reached from home's Single and Multi buttons. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Each test gets a new AppRun.Server rule.
     */
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    /** A 40x30 picture of one colour in the host's media store, folder "Camera", taken at the time given. */
    static void picture(File dir, String name, int color, long time) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modification time decides the order in the gallery, with the newest first.
        file.setLastModified(time);
        MediaStoreHost.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, "Camera", 0);
    }

    /** Makes red, green, blue (newest first) and a GIF, taps the home button given and opens the folder. */
    static ActGallary openFolder(int homeButton) throws Exception {
        File dir = Files.createTempDirectory("pics").toFile();
        MediaStoreHost.install();
        // With times of 4,000,000, 3,000,000, 2,000,000 and 1,000,000 ms, the grid positions are
        // red 0, green 1, blue 2 and the GIF 3. The tests tap by those numbers.
        picture(dir, "red.png", Color.RED, 4000_000);
        picture(dir, "green.png", Color.GREEN, 3000_000);
        picture(dir, "blue.png", Color.BLUE, 2000_000);
        picture(dir, "anim.gif", Color.YELLOW, 1000_000);
        ActHome home = AppRun.home();
        AppRun.click(home.findViewById(homeButton));
        ActGallary gallery = AppRun.next(home, ActGallary.class);
        // All four pictures share the "Camera" folder, so exactly one folder is expected.
        AppRun.waitFor("folders", () -> gallery.RV_ImgFolder.getChildCount() == 1);
        AppRun.click(gallery.RV_ImgFolder.getChildAt(0).findViewById(R.id.Img_Gfolder));
        AppRun.waitFor("images", () -> gallery.RV_Images.getChildCount() == 4);
        return gallery;
    }

    static void tapImage(ActGallary gallery, int position) {
        // The cell is found by adapter position, not child index, so the lookup keeps working
        // after the grid is laid out again.
        AppRun.click(gallery.RV_Images.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.Img_usrPic));
    }

    /** Takes the format (Img_DInsta square, Img_DWtsapp portrait) in the dialog Next or a single tap opened. */
    static void format(int choice) {
        Dialog format = ShadowDialog.getLatestDialog();
        // The dialog must be showing, so a refused pick would fail here instead of clicking a
        // stale dialog.
        assertTrue(format.isShowing());
        AppRun.click(format.findViewById(choice));
        AppRun.click(format.findViewById(R.id.LL_FormateNxt));
    }

    /** From home, Single, the folder, the blue picture, portrait: the image editor on it. */
    static ActImageEditing singleEditor() throws Exception {
        ActGallary gallery = openFolder(R.id.Img_singleclk);
        // Position 2 is the blue picture.
        tapImage(gallery, 2);
        format(R.id.Img_DWtsapp);
        return AppRun.next(gallery, ActImageEditing.class);
    }

    @Test
    public void singlePickOpensTheEditorWithThePicture() throws Exception {
        ActImageEditing editor = singleEditor();
        assertEquals(0, editor.indexpos);
        assertEquals(1, Application.selectedBitmaps.size());
        Bitmap b = Application.selectedBitmaps.get(0);
        // The 40x30 picture fitted to a 720-pixel width becomes 540 pixels tall. Centred in 1280,
        // it spans y=370 to 910, so y=640 is blue and y=100 falls in the black border.
        assertEquals(720, b.getWidth());
        assertEquals(1280, b.getHeight());
        assertEquals(Color.BLUE, b.getPixel(360, 640));
        assertEquals(Color.BLACK, b.getPixel(360, 100));
        AppRun.show(editor);
    }

    private static boolean shownSelected(ActGallary gallery, int position) {
        ImageView mark = gallery.RV_Images.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.Img_SelectPic);
        // The mark is compared by pixels with the select_img drawable, because the two bitmaps are
        // different objects.
        Bitmap selected = ((BitmapDrawable) gallery.getResources().getDrawable(R.drawable.select_img, null)).getBitmap();
        return ((BitmapDrawable) mark.getDrawable()).getBitmap().sameAs(selected);
    }

    @Test
    public void multiPicksReachTheDragScreenInPickOrder() throws Exception {
        ActGallary gallery = openFolder(R.id.Img_multiclk);
        // The picks are blue, then red, then green, and the strip keeps that order.
        tapImage(gallery, 2);
        tapImage(gallery, 0);
        tapImage(gallery, 1);
        AppRun.waitFor("strip", () -> gallery.RV_SelectImg.getChildCount() == 3);
        assertEquals("3", gallery.TV_CountSelectImg.getText().toString());
        // Green, at grid position 1, carries the mark, and the GIF at position 3 was never picked.
        assertTrue(shownSelected(gallery, 1));
        assertFalse(shownSelected(gallery, 3));
        AppRun.show(gallery);
        // The strip's remove button on the third pick (green) takes it out and unmarks it.
        AppRun.click(gallery.RV_SelectImg.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.Img_RemovePic));
        AppRun.waitFor("strip of 2", () -> gallery.RV_SelectImg.getChildCount() == 2);
        assertEquals("2", gallery.TV_CountSelectImg.getText().toString());
        // Removing green from the strip also clears its mark in the grid.
        assertFalse(shownSelected(gallery, 1));
        AppRun.click(gallery.LL_btnNxt);
        format(R.id.Img_DInsta);
        ActImageDrage drag = AppRun.next(gallery, ActImageDrage.class);
        // Img_DInsta is the square format, so each pick is 800x800. The 40x30 picture fills
        // 800x600 centred, so (400, 400) shows its colour.
        assertTrue(Application.isSquareFormat);
        assertEquals(2, Application.selectedBitmaps.size());
        // Only blue and red remain, still in pick order.
        int[] colours = {Color.BLUE, Color.RED};
        for (int i = 0; i < 2; i++) {
            Bitmap b = Application.selectedBitmaps.get(i);
            assertEquals(800, b.getWidth());
            assertEquals(800, b.getHeight());
            assertEquals(colours[i], b.getPixel(400, 400));
        }
        AppRun.show(drag);
    }

    @Test
    public void multiRefusesGifTooFewAndTooMany() throws Exception {
        ActGallary gallery = openFolder(R.id.Img_multiclk);
        // The dialog showing before the taps is kept, to prove later that no format dialog opened.
        Dialog before = ShadowDialog.getLatestDialog();
        tapImage(gallery, 3);
        assertEquals("Please Select only Images", ShadowToast.getTextOfLatestToast());
        // The GIF is refused before it reaches the selection, so the selection stays empty.
        assertEquals(0, ActGallary.selectedImages.size());
        tapImage(gallery, 0);
        AppRun.click(gallery.LL_btnNxt);
        assertEquals("Please Add atleast 2 Images", ShadowToast.getTextOfLatestToast());
        // A repeated pick counts again: 51 picks are one too many.
        for (int i = 0; i < 50; i++) {
            tapImage(gallery, 0);
        }
        assertEquals("51", gallery.TV_CountSelectImg.getText().toString());
        AppRun.click(gallery.LL_btnNxt);
        assertEquals("Max 50 Images", ShadowToast.getTextOfLatestToast());
        // A refused Next opens no dialog and starts no activity.
        assertTrue("no format dialog", ShadowDialog.getLatestDialog() == before);
        assertNull(org.robolectric.Shadows.shadowOf(gallery).getNextStartedActivity());
        // Back leaves the folder's grid for the folders, then the gallery for home.
        AppRun.click(gallery.findViewById(R.id.Img_gallryback));
        // The first back shows the folder list again and hides the image grid.
        assertEquals(View.VISIBLE, gallery.RV_ImgFolder.getVisibility());
        assertEquals(View.GONE, gallery.RV_Images.getVisibility());
        AppRun.click(gallery.findViewById(R.id.Img_gallryback));
        AppRun.next(gallery, ActHome.class);
        // The second back returns home and finishes the gallery.
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void noPicturesShowsNoData() {
        // The media store is installed with no pictures, so the gallery's query finds nothing.
        MediaStoreHost.install();
        ActHome home = AppRun.home();
        AppRun.click(home.findViewById(R.id.Img_singleclk));
        ActGallary gallery = AppRun.next(home, ActGallary.class);
        AppRun.waitFor("no data", () -> gallery.TV_Nodata.getVisibility() == View.VISIBLE);
        // The no-data text shows, the no-images layout stays hidden, and the folder adapter is
        // empty.
        assertEquals(View.GONE, gallery.LL_NoImages.getVisibility());
        assertEquals(0, gallery.RV_ImgFolder.getAdapter().getItemCount());
    }
}
