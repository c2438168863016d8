/*
 * Base for overlay items: subclasses supply the size and the drawing, while this class owns the
 * placement matrix. The corners, the centre and the hit test are all derived by mapping points
 * through that one matrix.
 */
package app.media.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * An item StickerView draws over its content. The matrix places the sticker's own 0..width x
 * 0..height box on the view (move, scale, rotate).
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /** Corners in view coordinates: x0,y0 (top left), x1,y1, x2,y2, x3,y3, clockwise. */
    public float[] getMappedCorners() {
        float[] corners = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    public float[] getMappedCenter() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return center;
    }

    /** Whether the view point x,y lies on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A degenerate matrix, such as scale 0, has no inverse, and such a sticker counts as not
        // hit.
        if (!matrix.invert(inverse)) return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Mapping the touch back into the sticker's own box lets one bounds check cover rotation
        // and scale. Example: a 100x50 sticker scaled 2x, then moved to 10,10, maps view point
        // 110,60 to 50,25, which is inside.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
