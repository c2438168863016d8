/*
 * Checks the start/end image screen between the drag screen and the multi-image editor: on Next
 * the chosen start and end bitmaps are placed around the user's picks in the static
 * Application.selectedBitmaps list, and back from the editor takes them out again. Each test
 * copies that list before acting and compares against the copy, because every screen in the flow
 * shares it. reachStartEnd and next are the path into the screen, and setUp makes music start on
 * any file before each test.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActImageDrage;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActMultiImage;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActStartEndImag;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 8: the start and end images, reached from home through the gallery and the drag screen. */
@RunWith(RobolectricTestRunner.class)
public class StartEndTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();

    @Before
    public void setUp() throws Exception {
        // The host's media player knows no file; a device's plays the music.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** The start/end screen after the drag screen's Next. */
    static ActStartEndImag reachStartEnd() throws Exception {
        return next(DragTest.reachDrag());
    }

    private static ActStartEndImag next(ActImageDrage drag) {
        // Crd_swipnxt is the drag screen's Next; the started activity is taken as the new screen.
        AppRun.click(drag.findViewById(R.id.Crd_swipnxt));
        return AppRun.next(drag, ActStartEndImag.class);
    }

    @Test
    public void chosenStartAndEndFrameTheList() throws Exception {
        ActStartEndImag screen = reachStartEnd();
        // Copied before any choice, so later comparisons see the picks as they were rather than
        // the live list.
        List<Bitmap> picks = new ArrayList<>(Application.selectedBitmaps);
        assertEquals(View.VISIBLE, screen.ImgT_start.getVisibility());
        AppRun.show(screen);
        // Position 2 is the start; Btn_End then switches to the end list, where position 1 is
        // taken.
        DragTest.tap(screen.RVT_Start, 2);
        AppRun.click(screen.Btn_End);
        DragTest.tap(screen.RVT_End, 1);
        // Read before Next, since these are what must appear at the list's two ends.
        Bitmap start = screen.startBitmap, end = screen.endBitmap;
        AppRun.click(screen.Crd_titlenxt);
        ActMultiImage multi = AppRun.next(screen, ActMultiImage.class);
        List<Bitmap> expected = new ArrayList<>(picks);
        // Expected order: start first, the picks unchanged, end last.
        expected.add(0, start);
        expected.add(end);
        assertEquals(expected, Application.selectedBitmaps);
        MultiImageTest.frames(multi);
        // Back from the editor must remove both ends, leaving exactly the original picks.
        multi.onBackPressed();
        assertEquals(picks, Application.selectedBitmaps);
    }

    @Test
    public void afterNoneTheNextVisitsPreselectedImagesAreDroppedOnBack() throws Exception {
        ActImageDrage drag = DragTest.reachDrag();
        ActStartEndImag screen = next(drag);
        List<Bitmap> picks = new ArrayList<>(Application.selectedBitmaps);
        // Position 0 is the empty entry: the start preview hides and nothing is added.
        DragTest.tap(screen.RVT_Start, 0);
        assertEquals(View.GONE, screen.ImgT_start.getVisibility());
        AppRun.click(screen.Btn_End);
        DragTest.tap(screen.RVT_End, 0);
        AppRun.click(screen.Crd_titlenxt);
        ActMultiImage multi = AppRun.next(screen, ActMultiImage.class);
        // With nothing chosen at either end, Next leaves the list unchanged.
        assertEquals(picks, Application.selectedBitmaps);
        MultiImageTest.frames(multi);
        multi.onBackPressed();
        assertEquals(picks, Application.selectedBitmaps);
        // back to the drag screen and Next again: a new screen shows entry 1 at both ends again
        screen.onBackPressed();
        // The drag screen is resumed by hand because the test calls onBackPressed directly instead
        // of navigating.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(drag);
        ActStartEndImag again = next(drag);
        // A new screen preselects again, both previews showing, although the previous visit chose
        // nothing.
        assertEquals(View.VISIBLE, again.ImgT_start.getVisibility());
        assertEquals(View.VISIBLE, again.ImgT_end.getVisibility());
        AppRun.click(again.Crd_titlenxt);
        multi = AppRun.next(again, ActMultiImage.class);
        // Two more entries than the picks: the preselected start and end were added.
        assertEquals(picks.size() + 2, Application.selectedBitmaps.size());
        MultiImageTest.frames(multi);
        multi.onBackPressed();
        assertEquals(picks, Application.selectedBitmaps);
    }
}
