/*
 * Tests the image editor opened by GalleryTest.singleEditor on the blue 40x30 picture, which is
 * scaled into a 720x1280 portrait with black borders above y=370. The crop round trip needs the
 * app's own insert into the media store to work. WritableMediaStore provides this by backing each
 * insert with a temporary file and serving it through openFile. The crop screen is built by hand
 * from the editor's started intent, and its result is fed back by hand. The tests then read what
 * done leaves in Application.selectedBitmaps for the crop, the sliders and a dragged sticker.
 * Colours are compared with distance, a sum of channel differences, because scaling and filtering
 * shift exact values.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActImageEditing;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActSingleImage;
import com.quamelia.mvmakerphotovideomakerwithmusic.ImageCrop.CropImageActivity;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5: the image editor. Its filter list is not run here: GPUImage refuses a host without
 * OpenGL ES 2 (IllegalStateException in its constructor on the list's worker thread).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    /** The host's media store, also taking the pictures the app inserts (the crop's source), as a device's does. */
    public static class WritableMediaStore extends MediaStoreHost {
        /**
         * The list is static and shared by insert and openFile. An id minus 1000 is the index of
         * its file.
         */
        private static final java.util.List<java.io.File> files = new java.util.ArrayList<>();

        static void installWritable() {
            // Clearing the list makes the first insert of each test get id 1000 again.
            files.clear();
            // This is registered after the editor is open. From then on the media store
            // authority's insert and openFile calls come to this class.
            Robolectric.setupContentProvider(WritableMediaStore.class, MediaStore.AUTHORITY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                java.io.File file = java.io.File.createTempFile("inserted", ".jpg");
                files.add(file);
                // The first insert gets id 1000 and the second 1001. openFile subtracts 1000 to
                // find the file again, and an id it never handed out throws
                // IndexOutOfBoundsException.
                return ContentUris.withAppendedId(uri, 1000 + files.size() - 1);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // parseMode turns the caller's mode string, such as "r", into the flags that open
            // needs.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1000), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** Taps the item at the position as a finger would (the lists' RecyclerItemClickListener). */
    static void tapItem(RecyclerView list, int position) {
        // findViewByPosition returns null when the item is not laid out, so the list must have
        // been drawn.
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        // The down and up events are 50 ms apart at the same point, so the list's item-click
        // listener sees a tap, not a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click handling the listener posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the sticker list, adds the first sticker (at the centre) and drags it by a finger to the given share of the height. */
    static void placeSticker(ActImageEditing editor, float down) {
        AppRun.click(editor.LL_EditSticker);
        AppRun.waitFor("sticker list", () -> editor.RVEdit_strickers.getChildCount() > 0);
        tapItem(editor.RVEdit_strickers, 0);
        // The sticker view is static on ActImageEditing and is read after the first sticker has
        // been added.
        View sv = ActImageEditing.stickerView;
        // The finger goes down at the sticker view's centre, in its own coordinates, where the new
        // sticker is placed.
        float cx = sv.getWidth() / 2f, cy = sv.getHeight() / 2f;
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy, 0));
        // The finger moves to the given share of the view's height. At 0.75 it ends three quarters
        // of the way down, a quarter of the height below the centre.
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, cx, sv.getHeight() * down, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, cx, sv.getHeight() * down, 0));
    }

    static int distance(int a, int b) {
        // The result sums the absolute red, green and blue differences and ignores alpha, so it
        // runs from 0 to 765. Blue against black gives 255.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    @Test
    public void cropSliderAndStickerReachTheSavedPicture() throws Exception {
        ActImageEditing editor = GalleryTest.singleEditor();
        WritableMediaStore.installWritable();
        Bitmap picked = Application.selectedBitmaps.get(0);
        // (100, 340) lies in the black border, above the picture's top edge at y=370.
        assertEquals(Color.BLACK, picked.getPixel(100, 340));

        AppRun.click(editor.LL_EditCrop);
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // The crop screen runs on the editor's own intent and reads the picture the editor
        // inserted through WritableMediaStore.
        ActivityController<CropImageActivity> cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup();
        AppRun.show(cropScreen.get());
        AppRun.click(cropScreen.get().findViewById(R.id.Btn_CropDone));
        ShadowActivity cropped = shadowOf(cropScreen.get());
        assertEquals(Activity.RESULT_OK, cropped.getResultCode());
        // Robolectric does not deliver the result itself, so the crop screen's code and intent are
        // handed to the editor by hand.
        shadowOf(editor).receiveResult(crop.intent, cropped.getResultCode(), cropped.getResultIntent());
        Bitmap afterCrop = Application.selectedBitmaps.get(0);
        // After the crop, the picture is enlarged to fill the point that was border, so it is now
        // within 40 of blue.
        assertTrue("the crop enlarges the picture", distance(Color.BLUE, afterCrop.getPixel(100, 340)) < 40);

        AppRun.click(editor.LL_EditAdjustment);
        // Moving the saturation slider away from blue's values must show up in the saved picture.
        editor.SB_Saturation.setProgress(64);

        // The sticker is dragged down a quarter of the picture.
        placeSticker(editor, 0.75f);
        AppRun.show(editor);

        AppRun.click(editor.Img_editdn);
        ActSingleImage single = AppRun.next(editor, ActSingleImage.class);
        Bitmap saved = Application.selectedBitmaps.get(0);
        assertEquals(720, saved.getWidth());
        assertEquals(1280, saved.getHeight());
        // The point stays far from black, so the crop carried through to the saved picture.
        assertTrue("the crop reaches the saved picture", distance(Color.BLACK, saved.getPixel(100, 340)) > 100);
        assertTrue("the slider recolours it " + Integer.toHexString(saved.getPixel(100, 640)), distance(Color.BLUE, saved.getPixel(100, 640)) > 100);
        // The sticker was dragged to three quarters of the height: 1280 × 0.75 gives 960. Its
        // colour is expected there.
        assertTrue("the sticker was dragged " + Integer.toHexString(saved.getPixel(360, 960)), distance(0xFFE84A4A, saved.getPixel(360, 960)) < 60);
        assertTrue("nor left in the middle", distance(0xFFE84A4A, saved.getPixel(360, 640)) > 100);
        // Every second pixel in both directions is sampled, 360 × 640 points in all. None may be
        // near white, so the sticker's frame is not drawn into the saved picture.
        for (int y = 0; y < 1280; y += 2) {
            for (int x = 0; x < 720; x += 2) {
                assertTrue("no sticker outline in the picture", distance(Color.WHITE, saved.getPixel(x, y)) > 60);
            }
        }
    }

    /** A sticker placed with the sticker list open stays put when the list closes (the picture box keeps its size). */
    @Test
    public void stickerKeepsItsPlaceWhenTheListCloses() throws Exception {
        ActImageEditing editor = GalleryTest.singleEditor();
        // At 0.85 of the height, the sticker should end at 1280 × 0.85, which is 1088.
        placeSticker(editor, 0.85f);
        // The text tool closes the list.
        AppRun.click(editor.LL_EditText);
        // The wait lasts until no layout is pending, so any resize from the list closing has
        // already happened before done.
        AppRun.waitFor("the list closed", () -> !editor.getWindow().getDecorView().isLayoutRequested());
        AppRun.click(editor.Img_editdn);
        AppRun.next(editor, ActSingleImage.class);
        Bitmap saved = Application.selectedBitmaps.get(0);
        assertTrue("the sticker where it was placed " + Integer.toHexString(saved.getPixel(360, 1088)), distance(0xFFE84A4A, saved.getPixel(360, 1088)) < 60);
    }

    @Test
    public void cropErrorShowsItsToastAndKeepsThePicture() throws Exception {
        ActImageEditing editor = GalleryTest.singleEditor();
        WritableMediaStore.installWritable();
        Bitmap picked = Application.selectedBitmaps.get(0);
        AppRun.click(editor.LL_EditCrop);
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // The inserted picture is gone before the crop screen reads it.
        WritableMediaStore.files.get(0).delete();
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ShadowActivity answer = shadowOf(cropScreen);
        // The crop screen answers with result code 204, not RESULT_OK.
        assertEquals(204, answer.getResultCode());
        shadowOf(editor).receiveResult(crop.intent, answer.getResultCode(), answer.getResultIntent());
        // The toast carries the error's text, which names the temporary file, whose name starts
        // with "inserted".
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("inserted"));
        // On the error, the editor keeps the same bitmap object, not a copy or a new picture.
        assertSame(picked, Application.selectedBitmaps.get(0));
    }

    /** On the blue picture (0000FF): brightness lightens it, saturation greys it. */
    @Test
    public void brightnessAndSaturationSlidersDoTheirOwn() throws Exception {
        ActImageEditing editor = GalleryTest.singleEditor();
        AppRun.click(editor.LL_EditAdjustment);
        // The brightness slider is set to 256, and the test expects this to lift blue's red and
        // green channels to about 80.
        editor.SB_Brightness.setProgress(256);
        int light = ((BitmapDrawable) editor.Img_filteredit.getDrawable()).getBitmap().getPixel(360, 640);
        assertTrue("lighter " + Integer.toHexString(light), distance(0xFF8080FF, light) < 40);
        // Saturation at 0 is expected to turn the lightened colour into a dark grey near 121212.
        editor.SB_Saturation.setProgress(0);
        int grey = ((BitmapDrawable) editor.Img_filteredit.getDrawable()).getBitmap().getPixel(360, 640);
        assertTrue("grey " + Integer.toHexString(grey), distance(0xFF121212, grey) < 40);
    }
}
