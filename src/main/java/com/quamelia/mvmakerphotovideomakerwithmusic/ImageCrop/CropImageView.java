/*
 * Keeps two rectangles in view coordinates: imageRect, where the bitmap is drawn after scaling by
 * scale to fit the view, and cropRect, the selection inside it. fitImage recomputes both whenever
 * the bitmap or the view size changes, which also resets the selection. onTouchEvent edits
 * cropRect through findHandle's choice of a corner or a move. onDraw shades everything outside
 * cropRect, and getCroppedImage divides by scale to map cropRect back to bitmap pixels.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.ImageCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view with a crop rectangle over it. Dragging a corner resizes the
 * rectangle, dragging inside it moves it; it always stays on the image.
 */
public class CropImageView extends View {

    /** When the rule-of-thirds lines are drawn inside the crop rectangle. */
    public enum Guidelines {
        /**
         * OFF never draws the thirds lines, ON always does, and ON_TOUCH draws them only while a
         * corner or the whole rectangle is being dragged.
         */
        OFF, ON_TOUCH, ON
    }

    /** What the crop screen answered: the cropped image's Uri, or the error. */
    public static class CropResult {

        private final Uri uri;
        private final Exception error;

        /**
         * Package-private constructor: results are built inside this package and read through the
         * two getters.
         */
        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    /**
     * NONE is -1 and MOVE is 4 so that both can share the handle field with the corner indices 0
     * to 3 without colliding.
     */
    private static final int NONE = -1;
    private static final int MOVE = 4;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    /**
     * touchRadius and minSize are in pixels, converted from dp by the screen density in the
     * constructor.
     */
    private final float touchRadius;
    private final float minSize;

    private Bitmap bitmap;
    /**
     * View pixels per bitmap pixel, set by fitImage; getCroppedImage divides by it to get back to
     * bitmap coordinates.
     */
    private float scale = 1f;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    // 0 top left, 1 top right, 2 bottom right, 3 bottom left, MOVE or NONE.
    private int handle = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2, a corner reacts to touches within 48 px in x and in y, and no side can be
        // dragged shorter than 80 px.
        touchRadius = 24 * density;
        minSize = 40 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        // ARGB colours: translucent white for the guide lines and corner markers, translucent
        // black for the shade outside the crop.
        guidePaint.setColor(0xAAFFFFFF);
        guidePaint.setStrokeWidth(density);
        shadePaint.setColor(0x99000000);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // fitImage also resets cropRect, so a new bitmap starts with a fresh selection. If the
        // view is not laid out yet, fitImage only empties imageRect, and onSizeChanged finishes
        // the job later.
        fitImage();
        invalidate();
    }

    /** The part of the bitmap under the crop rectangle, at the bitmap's own resolution. */
    public Bitmap getCroppedImage() {
        // Before layout there is no mapping from view to bitmap, so the whole bitmap is returned
        // uncropped.
        if (imageRect.isEmpty()) return bitmap;
        // Example: with imageRect.left 40, cropRect.left 100 and scale 0.5, the bitmap x is 120.
        // Clamping keeps left and top inside the bitmap and keeps right and bottom at least one
        // pixel past them, so createBitmap always gets a width and height of at least 1.
        int left = clamp(Math.round((cropRect.left - imageRect.left) / scale), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round((cropRect.top - imageRect.top) / scale), 0, bitmap.getHeight() - 1);
        int right = clamp(Math.round((cropRect.right - imageRect.left) / scale), left + 1, bitmap.getWidth());
        int bottom = clamp(Math.round((cropRect.bottom - imageRect.top) / scale), top + 1, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    private static int clamp(int value, int min, int max) {
        // If min is greater than max, the result is min.
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A rotation or resize reruns the fit, which also throws away the user's crop rectangle.
        fitImage();
    }

    /** Fits the bitmap centred into the view; the crop rectangle starts 10% inside the image. */
    private void fitImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            imageRect.setEmpty();
            return;
        }
        // The smaller of the two ratios makes the whole bitmap fit. A 2000x1000 bitmap in a
        // 1000x1000 view gives scale 0.5, so the image rectangle is 1000x500, centred with 250 px
        // bands above and below.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        cropRect.set(imageRect);
        // The crop rectangle is inset by 10% of the image's width and height on each side, so the
        // 1000x500 example gets an 800x400 crop rectangle.
        cropRect.inset(w * 0.1f, h * 0.1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) return;
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        // Four shade bands inside imageRect: full-width strips above and below cropRect, then left
        // and right strips only as tall as cropRect, so no area is shaded twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
        // Draws two vertical and two horizontal lines, at one third and two thirds of the crop
        // rectangle.
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && handle != NONE)) {
            float dx = cropRect.width() / 3f;
            float dy = cropRect.height() / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(cropRect.left + dx * i, cropRect.top, cropRect.left + dx * i, cropRect.bottom, guidePaint);
                canvas.drawLine(cropRect.left, cropRect.top + dy * i, cropRect.right, cropRect.top + dy * i, guidePaint);
            }
        }
        canvas.drawRect(cropRect, borderPaint);
        // Corner markers are squares a third of touchRadius wide, centred on each corner and
        // filled with guidePaint.
        float corner = touchRadius / 3f;
        canvas.drawRect(cropRect.left - corner / 2, cropRect.top - corner / 2, cropRect.left + corner / 2, cropRect.top + corner / 2, guidePaint);
        canvas.drawRect(cropRect.right - corner / 2, cropRect.top - corner / 2, cropRect.right + corner / 2, cropRect.top + corner / 2, guidePaint);
        canvas.drawRect(cropRect.right - corner / 2, cropRect.bottom - corner / 2, cropRect.right + corner / 2, cropRect.bottom + corner / 2, guidePaint);
        canvas.drawRect(cropRect.left - corner / 2, cropRect.bottom - corner / 2, cropRect.left + corner / 2, cropRect.bottom + corner / 2, guidePaint);
    }

    private int findHandle(float x, float y) {
        // The order of the corners matches the handle codes 0 to 3 that onTouchEvent uses.
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // Each corner's hit zone is a square 2*touchRadius on a side. Corners are checked
            // before the interior, so a touch near a corner resizes even when it also lies inside
            // the rectangle.
            if (Math.abs(x - corners[i][0]) <= touchRadius && Math.abs(y - corners[i][1]) <= touchRadius) return i;
        }
        return cropRect.contains(x, y) ? MOVE : NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageRect.isEmpty()) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = findHandle(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                // Returning false for a touch outside the rectangle lets the rest of the gesture
                // go elsewhere. handle is set before invalidate, so ON_TOUCH guidelines appear as
                // soon as the finger goes down.
                return handle != NONE;
            case MotionEvent.ACTION_MOVE:
                if (handle == MOVE) {
                    // The step is clamped so the rectangle stops at the image edge instead of
                    // sliding off. With cropRect.left 10 px from imageRect.left, a drag of -30
                    // moves it only -10.
                    float dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, x - lastX));
                    float dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else if (handle != NONE) {
                    // The finger position is clamped to the image first. Each side that this
                    // corner moves is then kept at least minSize from the opposite side.
                    float cx = Math.max(imageRect.left, Math.min(imageRect.right, x));
                    float cy = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
                    if (handle == 0 || handle == 3) cropRect.left = Math.min(cx, cropRect.right - minSize);
                    if (handle == 1 || handle == 2) cropRect.right = Math.max(cx, cropRect.left + minSize);
                    if (handle == 0 || handle == 1) cropRect.top = Math.min(cy, cropRect.bottom - minSize);
                    if (handle == 2 || handle == 3) cropRect.bottom = Math.max(cy, cropRect.top + minSize);
                    // A small image may be narrower than the minimum size; the rectangle stays on it.
                    cropRect.intersect(imageRect);
                }
                // Deltas are taken per event, so motion absorbed by a clamp is not made up later.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing handle hides ON_TOUCH guidelines on the next draw.
                handle = NONE;
                invalidate();
                return true;
        }
        // Other actions, such as a second finger going down, are consumed without effect.
        return true;
    }
}
