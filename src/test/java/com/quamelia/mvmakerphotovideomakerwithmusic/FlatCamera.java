/*
 * Replaces Camera.getMatrix for the tests so that it always leaves the caller's matrix as the
 * identity.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import android.graphics.Camera;
import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's android.graphics.Camera is native code Robolectric leaves out: getMatrix writes
 * nothing, so the caller's matrix keeps its earlier translations. A device always writes the whole
 * matrix; this writes it as the camera at rest (no rotation), so the 3D transitions draw flat.
 */
@Implements(Camera.class)
public class FlatCamera {
    @Implementation
    protected void getMatrix(Matrix matrix) {
        // reset writes the whole matrix, clearing any translation the caller left in it, so
        // nothing stale carries over.
        matrix.reset();
    }
}
