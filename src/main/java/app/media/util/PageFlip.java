/*
 * Draws page-turn transitions between two frame bitmaps onto a Canvas, using a shared Camera for
 * 3D rotation and a shared Matrix to place each rotated image. A setProgress method first turns a
 * progress step (0 to maxProgress) into the static angle and a slide offset, and a draw method
 * then reads those values. The strip effects also need splitIntoColumns or splitIntoRows to have
 * filled stripBitmaps from the same two frames, with the same orientation, before any strip is
 * drawn. All state is static, so each draw uses whatever the last setter and split left behind.
 */
package app.media.util;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActMultiImage;

public class PageFlip {
    /**
     * Used by every drawBitmap call in this class and configured once in the static block.
     */
    public static final Paint paint;
    /**
     * The rotation in degrees that every draw method reads; displayAngle is always set equal to it
     * and only feeds the offsets.
     */
    public static float angle;
    /**
     * camera and matrix are reused by every draw. Each rotation is wrapped in camera.save/restore
     * so rotations from one side or strip don't pile onto the next, and getMatrix overwrites
     * matrix each time.
     */
    public static Camera camera;
    public static float displayAngle;
    public static int[][] grid;
    public static float gridSize;
    public static int maxProgress;
    public static Matrix matrix;

    /**
     * orientation 1 selects rotation about the X axis with vertical offsets, and any other value
     * selects the Y axis with horizontal offsets; stripCount (8) sizes the strip arrays and the
     * stagger range.
     */
    public static int stripWidth, stripHeight, stripCount, orientation;
    /**
     * Row [0] holds strips of the first bitmap and row [1] those of the second, indexed in strip
     * order.
     */
    public static Bitmap[][] stripBitmaps;
    /**
     * How far the hinge line has slid across the frame; written by the setProgress methods and
     * read by drawFlipFrame and drawFlipStrips.
     */
    public static float flipOffsetX, flipOffsetY;


    static {
        gridSize = 22f;
        // Progress steps run 0..21, so the last step lands exactly on each setter's end angle.
        maxProgress = (int) (gridSize - 1);
        paint = new Paint();
        grid = null;
        camera = new Camera();
        matrix = new Matrix();

        orientation = 0;
        stripCount = 8;
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Allocates a fresh gridSize x gridSize (22 x 22) array with every cell 0, replacing any
     * earlier grid.
     */
    public static void initGrid() {
        grid = new int[(int) gridSize][(int) gridSize];
        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid[i].length; j++) {
                grid[i][j] = 0;
            }
        }
    }

    public static void setProgress90(int progress) {
        // Progress 0..maxProgress (0..21) maps linearly onto 0..90 degrees, so progress 7 gives 30
        // degrees. Values past maxProgress are not clamped.
        angle = (progress * 90f) / maxProgress;
        if (orientation == 1) {
            displayAngle = angle;
            flipOffsetY = (displayAngle / 90) * ActMultiImage.frameHeight;
        } else {
            displayAngle = angle;
            flipOffsetX = (displayAngle / 90) * ActMultiImage.frameWidth;
        }
    }

    /**
     * Progress 0..21 maps onto 0..180 degrees, e.g. progress 7 gives 60 degrees and an offset of
     * 60/180, one third of the frame.
     */
    public static void setProgress180(int progress) {
        angle = (progress * 180f) / maxProgress;
        if (orientation == 1) {
            displayAngle = angle;
            flipOffsetY = (displayAngle / 180) * ActMultiImage.frameHeight;
        } else {
            displayAngle = angle;
            flipOffsetX = (displayAngle / 180) * ActMultiImage.frameWidth;
        }
    }

    public static void setProgressStaggered(int progress) {
        // The last strip starts turning 30 degrees after each earlier strip and then needs 90
        // more, so the range ends when it finishes. With 8 strips that is 90 + 7 * 30 = 300
        // degrees at progress maxProgress.
        float maxAngle = 90f + (stripCount - 1) * 30f;
        // For example, progress 7 gives 7 * 300 / 21 = 100 degrees.
        angle = (progress * maxAngle) / maxProgress;
        if (orientation == 1) {
            displayAngle = angle;
            flipOffsetY = (displayAngle / 90) * ActMultiImage.frameHeight;
        } else {
            displayAngle = angle;
            flipOffsetX = (displayAngle / 90) * ActMultiImage.frameWidth;
        }
    }

    /**
     * Draws the front bitmap turning away and the back bitmap turning in, both hinged on a line at
     * flipOffsetX or flipOffsetY. The two sides are 90 degrees apart: at angle 0 the front lies
     * flat and the back is edge-on, and at 90 the reverse. With preview true, both are drawn flat,
     * so only the offset separates them.
     */
    public static void drawFlipFrame(Bitmap front, Bitmap back, Canvas canvas, boolean preview) {
        canvas.save();
        if (orientation == 1) {
            // Vertical flip (rotation about the X axis)
            camera.save();
            camera.rotateX(preview ? 0 : -angle);
            camera.getMatrix(matrix);
            camera.restore();
            // Pivot at the top-center, so the front hangs from its top edge, which postTranslate
            // places at flipOffsetY.
            matrix.preTranslate(-ActMultiImage.frameWidth / 2, 0);
            matrix.postTranslate(ActMultiImage.frameWidth / 2, flipOffsetY);
            canvas.drawBitmap(front, matrix, paint);

            camera.save();
            camera.rotateX(preview ? 0 : (90f - angle));
            camera.getMatrix(matrix);
            camera.restore();
            // Pivot at the bottom-center, so the back's bottom edge meets the front's top edge on
            // the same hinge line.
            matrix.preTranslate(-ActMultiImage.frameWidth / 2, -ActMultiImage.frameHeight);
            matrix.postTranslate(ActMultiImage.frameWidth / 2, flipOffsetY);
        } else {
            // Horizontal flip (rotation about the Y axis)
            camera.save();
            camera.rotateY(preview ? 0 : angle);
            camera.getMatrix(matrix);
            camera.restore();
            // Pivot at the middle of the left edge, and the front's left edge sits at flipOffsetX.
            matrix.preTranslate(0, -ActMultiImage.frameHeight / 2);
            matrix.postTranslate(flipOffsetX, ActMultiImage.frameHeight / 2);
            canvas.drawBitmap(front, matrix, paint);

            camera.save();
            camera.rotateY(preview ? 0 : (angle - 90f));
            camera.getMatrix(matrix);
            camera.restore();
            // Pivot at the middle of the right edge, so the back ends where the front begins; as
            // flipOffsetX grows to frameWidth, the back slides in from the left until it covers
            // 0..frameWidth.
            matrix.preTranslate(-ActMultiImage.frameWidth, -ActMultiImage.frameHeight / 2);
            matrix.postTranslate(flipOffsetX, ActMultiImage.frameHeight / 2);
        }
        // Both branches end here, with matrix holding the back transform just built.
        canvas.drawBitmap(back, matrix, paint);
        canvas.restore();
    }

    /**
     * Cuts both frames into stripCount pieces: columns when orientation is 1 and rows otherwise,
     * matching where drawFlipStrips and drawCurlStrips place strip i. Sizes use integer division,
     * e.g. a 1080x1920 frame gives 135-pixel columns or 240-pixel rows. It returns early, leaving
     * stripBitmaps as it was, when either frame dimension is not positive. createBitmap throws if
     * a source bitmap is smaller than the frame.
     */
    public static void splitIntoColumns(Bitmap a, Bitmap b) {
        if (ActMultiImage.frameHeight <= 0 || ActMultiImage.frameWidth <= 0) return;
        stripBitmaps = new Bitmap[2][stripCount];
        stripWidth = ActMultiImage.frameWidth / stripCount;
        stripHeight = ActMultiImage.frameHeight / stripCount;
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < stripCount; i++) {
                if (orientation == 1) {
                    // srcRect only supplies the width and height; the same offsets are passed to
                    // createBitmap directly.
                    Rect srcRect = new Rect(i * stripWidth, 0, (i + 1) * stripWidth, ActMultiImage.frameHeight);
                    Bitmap strip = Bitmap.createBitmap(side == 0 ? a : b, i * stripWidth, 0, srcRect.width(), srcRect.height());
                    stripBitmaps[side][i] = strip;
                } else {
                    Rect srcRect = new Rect(0, i * stripHeight, ActMultiImage.frameWidth, (i + 1) * stripHeight);
                    Bitmap strip = Bitmap.createBitmap(side == 0 ? a : b, 0, i * stripHeight, srcRect.width(), srcRect.height());
                    stripBitmaps[side][i] = strip;
                }
            }
        }
    }

    /**
     * Does the same cut with the directions swapped, giving rows when orientation is 1 and columns
     * otherwise, which matches where drawFoldStrips places each strip.
     */
    public static void splitIntoRows(Bitmap a, Bitmap b) {
        if (ActMultiImage.frameHeight <= 0 || ActMultiImage.frameWidth <= 0) return;
        stripBitmaps = new Bitmap[2][stripCount];
        stripWidth = ActMultiImage.frameWidth / stripCount;
        stripHeight = ActMultiImage.frameHeight / stripCount;
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < stripCount; i++) {
                if (orientation == 1) {
                    Rect srcRect = new Rect(0, i * stripHeight, ActMultiImage.frameWidth, (i + 1) * stripHeight);
                    Bitmap strip = Bitmap.createBitmap(side == 0 ? a : b, 0, i * stripHeight, srcRect.width(), srcRect.height());
                    stripBitmaps[side][i] = strip;
                } else {
                    Rect srcRect = new Rect(i * stripWidth, 0, (i + 1) * stripWidth, ActMultiImage.frameHeight);
                    Bitmap strip = Bitmap.createBitmap(side == 0 ? a : b, i * stripWidth, 0, srcRect.width(), srcRect.height());
                    stripBitmaps[side][i] = strip;
                }
            }
        }
    }

    /**
     * Applies drawFlipFrame's two-sided hinge to every strip at the same angle and offset,
     * pivoting each strip on its own center line. stripBitmaps must already be filled, or the
     * lookups below throw.
     */
    public static void drawFlipStrips(Canvas canvas) {
        for (int i = 0; i < stripCount; i++) {
            Bitmap a = stripBitmaps[0][i];
            Bitmap b = stripBitmaps[1][i];
            canvas.save();
            if (orientation == 1) {
                camera.save();
                camera.rotateX(-angle);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-a.getWidth() / 2, 0);
                // Integer halving matters: with 135-pixel columns, strip 2 is shifted by -67 and
                // then by 270 + 67, which puts it back at x 270.
                matrix.postTranslate(i * stripWidth + a.getWidth() / 2, flipOffsetY);
                canvas.drawBitmap(a, matrix, paint);

                camera.save();
                camera.rotateX(90f - angle);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-b.getWidth() / 2, -b.getHeight());
                matrix.postTranslate(i * stripWidth + b.getWidth() / 2, flipOffsetY);
            } else {
                camera.save();
                camera.rotateY(angle);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(0, -a.getHeight() / 2);
                matrix.postTranslate(flipOffsetX, i * stripHeight + a.getHeight() / 2);
                canvas.drawBitmap(a, matrix, paint);

                camera.save();
                camera.rotateY(angle - 90f);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-b.getWidth(), -b.getHeight() / 2);
                matrix.postTranslate(flipOffsetX, i * stripHeight + b.getHeight() / 2);
            }
            canvas.drawBitmap(b, matrix, paint);
            canvas.restore();
        }
    }

    /**
     * Works like drawFlipStrips, but each strip turns by its own angle and slides by an offset
     * computed from that angle, not from flipOffsetX/Y.
     */
    public static void drawCurlStrips(Canvas canvas) {
        for (int i = 0; i < stripCount; i++) {
            Bitmap a = stripBitmaps[0][i];
            Bitmap b = stripBitmaps[1][i];
            // each strip starts turning 30 degrees after the previous one
            float delay = i * 30;
            // With angle 100, strip 1 gets 70 and strip 3 gets 10, strip 4 would get -20 and is
            // clamped to 0, and strip 0 would get 100 and is clamped to 90.
            float stripAngle = angle - delay;
            if (stripAngle < 0) stripAngle = 0;
            if (stripAngle > 90) stripAngle = 90;
            canvas.save();
            if (orientation == 1) {
                // A strip at 45 degrees has moved half the frame height, and one at 90 has moved
                // the full height.
                float offsetY = (stripAngle / 90f) * ActMultiImage.frameHeight;
                if (offsetY > ActMultiImage.frameHeight) offsetY = ActMultiImage.frameHeight;
                if (offsetY < 0) offsetY = 0;
                camera.save();
                camera.rotateX(-stripAngle);
                camera.getMatrix(matrix);
                camera.restore();
                // Pivot at the strip's top-right corner rather than its center, and adding i *
                // stripWidth + width keeps the strip in its column.
                matrix.preTranslate(-a.getWidth(), 0);
                matrix.postTranslate(i * stripWidth + a.getWidth(), offsetY);
                canvas.drawBitmap(a, matrix, paint);

                camera.save();
                camera.rotateX(90f - stripAngle);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-b.getWidth(), -b.getHeight());
                matrix.postTranslate(i * stripWidth + b.getWidth(), offsetY);
            } else {
                // The horizontal case scales the same clamped angle by frameWidth and keeps each
                // strip in row i.
                float offsetX = (stripAngle / 90f) * ActMultiImage.frameWidth;
                if (offsetX > ActMultiImage.frameWidth) offsetX = ActMultiImage.frameWidth;
                if (offsetX < 0) offsetX = 0;
                camera.save();
                camera.rotateY(stripAngle);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(0, -a.getHeight() / 2);
                matrix.postTranslate(offsetX, i * stripHeight + a.getHeight() / 2);
                canvas.drawBitmap(a, matrix, paint);

                camera.save();
                camera.rotateY(stripAngle - 90f);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-b.getWidth(), -b.getHeight() / 2);
                matrix.postTranslate(offsetX, i * stripHeight + b.getHeight() / 2);
            }
            canvas.drawBitmap(b, matrix, paint);
            canvas.restore();
        }
    }

    /**
     * Spins each strip in place about its own center, with no sliding. Below 90 degrees the first
     * frame's strip turns away; from 90 on, the second frame's strip is drawn at 180 - angle, so
     * it lies flat only when angle reaches 180, as setProgress180 gives at maxProgress. Only one
     * side per strip is drawn, so the two sides never overlap.
     */
    public static void drawFoldStrips(Canvas canvas) {
        for (int i = 0; i < stripCount; i++) {
            Bitmap a = stripBitmaps[0][i];
            Bitmap b = stripBitmaps[1][i];
            canvas.save();
            if (orientation == 1) {
                if (angle < 90f) {
                    camera.save();
                    camera.rotateX(angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-a.getWidth() / 2, -a.getHeight() / 2);
                    // Rows start at x 0 and span the full width, so x only undoes the centering
                    // while the rows stack by i * stripHeight.
                    matrix.postTranslate(a.getWidth() / 2, i * stripHeight + a.getHeight() / 2);
                    canvas.drawBitmap(a, matrix, paint);
                    // The restore sits inside each branch and balances the save above once per
                    // strip.
                    canvas.restore();
                } else {
                    camera.save();
                    camera.rotateX(180f - angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-b.getWidth() / 2, -b.getHeight() / 2);
                    matrix.postTranslate(b.getWidth() / 2, i * stripHeight + b.getHeight() / 2);
                    canvas.drawBitmap(b, matrix, paint);
                    canvas.restore();
                }
            } else {
                if (angle < 90f) {
                    camera.save();
                    camera.rotateY(angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-a.getWidth() / 2, -a.getHeight() / 2);
                    // In the horizontal case the roles swap: columns stack by i * stripWidth and y
                    // only undoes the centering.
                    matrix.postTranslate(i * stripWidth + a.getWidth() / 2, a.getHeight() / 2);
                    canvas.drawBitmap(a, matrix, paint);
                    canvas.restore();
                } else {
                    camera.save();
                    camera.rotateY(180f - angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate(-b.getWidth() / 2, -b.getHeight() / 2);
                    matrix.postTranslate(i * stripWidth + b.getWidth() / 2, b.getHeight() / 2);
                    canvas.drawBitmap(b, matrix, paint);
                    canvas.restore();
                }
            }
        }
    }

}
