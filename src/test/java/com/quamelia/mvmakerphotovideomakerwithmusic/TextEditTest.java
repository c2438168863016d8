/*
 * Tests the text editor reached from the image editor's Text entry. openText taps that entry and
 * checks edit mode 3 in the EditParams extra. tapIn waits for a list row to be laid out before
 * tapping it. done presses the editor's done button and reads the first of
 * Application.selectedBitmaps once the single-image screen opens. One test styles "Hello" and
 * counts pixels of the chosen colours in the saved picture; the other checks that empty text is
 * refused and leaves no background behind.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActImageEditing;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActSingleImage;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActTextEdit;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import app.media.model.EditParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the text editor, opened from the image editor's Text (edit mode 3). */
@RunWith(RobolectricTestRunner.class)
public class TextEditTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    private static ActTextEdit openText(ActImageEditing editor) {
        AppRun.click(editor.LL_EditText);
        ActTextEdit text = AppRun.next(editor, ActTextEdit.class);
        assertEquals(3, ((EditParams) text.getIntent().getSerializableExtra("mIntentData")).getEditMode());
        return text;
    }

    private static void tapIn(RecyclerView list, int position) {
        // findViewByPosition stays null until the RecyclerView has laid the row out, and a tap
        // before then would hit nothing.
        AppRun.waitFor("list", () -> list.getLayoutManager().findViewByPosition(position) != null);
        ImageEditTest.tapItem(list, position);
    }

    /** Pixels of the picture within 30 (summed over r, g, b) of the colour. */
    private static int count(Bitmap picture, int colour) {
        // With the stride equal to the width, getPixels fills the array row after row, one int per
        // pixel, so the whole picture is read in one call.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        int n = 0;
        for (int p : pixels) {
            n += ImageEditTest.distance(p, colour) < 30 ? 1 : 0;
        }
        return n;
    }

    private static Bitmap done(ActImageEditing editor) {
        AppRun.click(editor.Img_editdn);
        AppRun.next(editor, ActSingleImage.class);
        // Read only after ActSingleImage has started, so the done click is expected to have stored
        // the edited picture at index 0 by then.
        return Application.selectedBitmaps.get(0);
    }

    @Test
    public void textStickerLandsOnTheImageEditor() throws Exception {
        ActImageEditing editor = GalleryTest.singleEditor();
        ActTextEdit text = openText(editor);
        text.Edt_usrTV.setText("Hello");
        tapIn(text.RV_TV_font, 1);
        assertNotSame(Typeface.DEFAULT, text.Edt_usrTV.getTypeface());
        AppRun.click(text.findViewById(R.id.LLT_Color));
        tapIn(text.RV_TV_Color, 2);
        // Colour row 2 must set exactly this ARGB value on the EditText.
        assertEquals(0xFFF44336, text.Edt_usrTV.getCurrentTextColor());
        AppRun.click(text.findViewById(R.id.LLT_BG));
        tapIn(text.RV_TV_Bg, 8);
        AppRun.click(text.findViewById(R.id.LLT_Shadow));
        assertTrue(text.Edt_usrTV.getShadowRadius() > 0);
        AppRun.click(text.findViewById(R.id.LLT_Opacity));
        // Half of the seekbar's max must give alpha 0.5 within 0.01, so opacity follows progress
        // over max; it is set back to full so the colour counts below see unblended colours.
        text.SB_TVOpacity.setProgress(text.SB_TVOpacity.getMax() / 2);
        assertEquals(0.5f, text.Edt_usrTV.getAlpha(), 0.01f);
        text.SB_TVOpacity.setProgress(text.SB_TVOpacity.getMax());
        AppRun.show(text);
        AppRun.click(text.findViewById(R.id.CrdRedyTV));
        assertTrue(text.isFinishing());
        AppRun.show(editor);

        Bitmap saved = done(editor);
        // The thresholds are pixel counts, not shares: over 4000 near the background colour and
        // over 80 near the text colour, each within the summed distance of 30 that count uses.
        assertTrue("the text's background is in the picture", count(saved, 0xFFBBDEFB) > 4000);
        assertTrue("the text is in the picture", count(saved, 0xFFF44336) > 80);
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        ActImageEditing editor = GalleryTest.singleEditor();
        ActTextEdit text = openText(editor);
        AppRun.click(text.findViewById(R.id.LLT_BG));
        tapIn(text.RV_TV_Bg, 8);
        AppRun.click(text.findViewById(R.id.CrdRedyTV));
        // With no text the ready card only toasts and the screen stays open, so the background
        // chosen beforehand must not reach the picture.
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        Bitmap saved = done(editor);
        assertEquals(0, count(saved, 0xFFBBDEFB));
        // The pixel at (360, 640) is still plain Color.BLUE, so nothing was drawn over the picture
        // there.
        assertEquals(Color.BLUE, saved.getPixel(360, 640));
    }
}
