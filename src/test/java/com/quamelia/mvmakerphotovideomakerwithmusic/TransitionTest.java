/*
 * Checks the transition effects on their own by calling TransitionEffects' numbered static methods
 * through reflection, at a small frame size so each frame can be read pixel by pixel. Masks 19 to
 * 45 are checked for growing coverage and for being distinct. Effects 0 to 18 are checked on their
 * first and last frames. Before each call the test resets the TileGrid or PageFlip grid those
 * methods use. The last test checks where the pair output folders lie and how their names sort.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActMultiImage;

import app.media.editor.util.TransitionEffects;
import app.media.util.FileUtils;
import app.media.util.PageFlip;
import app.media.util.TileGrid;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The transitions' progress and masks, as ActMultiImage calls them (frames k = 0..21 of a pair). */
@RunWith(RobolectricTestRunner.class)
public class TransitionTest {
    private static final int W = 72, H = 128; // a tenth of portrait 720x1280

    /** The masks ActMultiImage calls: 19 to 45. */
    private static List<Method> masks() throws Exception {
        List<Method> masks = new ArrayList<>();
        // getMethod throws NoSuchMethodException when any number in the range lacks a public
        // effectMaskN(int, int, int), so a missing mask fails the test at once.
        for (int n = 19; n <= 45; n++) {
            masks.add(TransitionEffects.class.getMethod("effectMask" + n, int.class, int.class, int.class));
        }
        return masks;
    }

    @Test
    public void everyMaskGrowsFromNothingToTheWholeFrameAndNeverGivesBack() throws Exception {
        for (Method mask : masks()) {
            // Reset before each mask, so one mask's grid does not carry over into the next.
            TileGrid.resetGrid();
            boolean[] covered = new boolean[W * H];
            // Frames run from 0 to cellSize - 1, and the full-cover check below is tied to frame
            // 21.
            for (int k = 0; k < TileGrid.cellSize; k++) {
                Bitmap m = (Bitmap) mask.invoke(null, W, H, k);
                assertEquals(W, m.getWidth());
                assertEquals(H, m.getHeight());
                for (int i = 0; i < W * H; i++) {
                    // A pixel counts as covered when its alpha exceeds 128, so soft edges fall on
                    // one side consistently.
                    boolean opaque = Color.alpha(m.getPixel(i % W, i / W)) > 128;
                    assertFalse(mask.getName() + " frame " + k + " gives back", covered[i] && !opaque);
                    assertFalse(mask.getName() + " covers at frame 0", k == 0 && opaque);
                    assertTrue(mask.getName() + " leaves a hole at the last frame", k < 21 || opaque);
                    // Keeping this frame's coverage makes the next frame fail if a covered pixel
                    // turns clear again; a pixel opaque at k = 7 must stay opaque through k = 21.
                    covered[i] = opaque;
                }
            }
        }
    }

    @Test
    public void theMasksAreDistinctTransitions() throws Exception {
        List<Method> masks = masks();
        List<Bitmap> middles = new ArrayList<>();
        for (Method mask : masks) {
            TileGrid.resetGrid();
            // Frame 10 lies in the middle of 0..21; two masks drawing the same bitmap there count
            // as the same transition.
            middles.add((Bitmap) mask.invoke(null, W, H, 10));
        }
        for (int i = 0; i < middles.size(); i++) {
            for (int j = i + 1; j < middles.size(); j++) {
                // sameAs compares size, config and every pixel; each of the 27 masks is paired
                // with each later one, 27 × 26 / 2 = 351 pairs.
                assertFalse(masks.get(i).getName() + " draws as " + masks.get(j).getName(), middles.get(i).sameAs(middles.get(j)));
            }
        }
    }

    /** Drawn flat here (see FlatCamera); only where each starts and ends is checked, not the 3D look. */
    @Test
    public void everyFlipStartsOnTheFirstPictureAndEndsOnTheSecond() throws Exception {
        // The effects read the frame size from these static fields, so the small size is set
        // before any effect is prepared.
        ActMultiImage.frameWidth = W;
        ActMultiImage.frameHeight = H;
        Bitmap a = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        a.eraseColor(Color.RED);
        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        for (int n = 0; n <= 18; n++) {
            // initGrid runs before every prepareEffectN, so each effect starts from a fresh
            // PageFlip grid.
            PageFlip.initGrid();
            TransitionEffects.class.getMethod("prepareEffect" + n, Bitmap.class, Bitmap.class).invoke(null, a, b);
            Method frame = TransitionEffects.class.getMethod("effectFrame" + n, Bitmap.class, Bitmap.class, int.class);
            Bitmap first = (Bitmap) frame.invoke(null, a, b, 0);
            Bitmap last = (Bitmap) frame.invoke(null, a, b, (int) PageFlip.gridSize - 1);
            for (int i = 0; i < W * H; i++) {
                // Exact equality on every pixel: frame 0 must be all first picture and the last
                // frame all second, so any leftover blend or edge fails.
                assertEquals("effect " + n + " frame 0 at " + i, Color.RED, first.getPixel(i % W, i / W));
                assertEquals("effect " + n + " frame 21 at " + i, Color.BLUE, last.getPixel(i % W, i / W));
            }
        }
    }

    @Test
    public void pairFoldersLieInTheEffectFolderAndSortInPairOrder() {
        String name = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.effect_folder);
        String[] names = new String[12];
        for (int i = 0; i < names.length; i++) {
            File folder = TransitionEffects.getOutputFolder(name, i);
            // getOutputFolder must create the folder for each of the 12 pairs and put it directly
            // in FileUtils.effectFolder.
            assertTrue(folder.isDirectory());
            assertEquals(FileUtils.effectFolder, folder.getParentFile());
            names[i] = folder.getName();
        }
        String[] sorted = names.clone();
        Arrays.sort(sorted);
        // Names taken in pair order must already be sorted, so that listing the folder by name
        // yields the pairs in order; a plain index name such as "10" would sort before "2" and
        // fail.
        assertEquals(Arrays.asList(names), Arrays.asList(sorted));
    }
}
