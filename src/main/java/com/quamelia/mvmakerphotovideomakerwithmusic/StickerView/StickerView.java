/*
 * Keeps the stickers in a list whose order is the drawing order, with later stickers on top, and
 * draws them after the FrameLayout's children. A down on a sticker is taken from the children and
 * selects the topmost sticker under the finger as currentSticker. Its matrix is copied into
 * downMatrix at that point. Each move then rebuilds the matrix from that copy plus the gesture's
 * total translation, or its scale and rotation about the fingers' starting midpoint, so rounding
 * errors do not pile up. The listener hears about adds, touch-downs, taps, finished drags and
 * finished zooms.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.StickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.media.sticker.Sticker;

/**
 * A layout that draws stickers over its children. One finger drags the sticker under it, two
 * fingers scale and rotate it. The touched sticker is outlined until the handles are hidden.
 */
public class StickerView extends FrameLayout {

    /**
     * Gesture state: DRAG after a down on a sticker, ZOOM once a second finger lands, and NONE
     * otherwise or after any finger lifts.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final ArrayList<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The sticker's matrix as it was when the current gesture or zoom began; every move starts
     * from this, never from the previous move's result.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * The distance in pixels a finger may travel and still count as a tap rather than a drag.
     */
    private final int touchSlop;

    private Sticker currentSticker;
    private StickerListener stickerListener;
    private boolean locked;
    private boolean constrained;

    private int mode = NONE;
    private float downX;
    private float downY;
    /**
     * Set once the finger passes touchSlop during a drag; on ACTION_UP it decides between the
     * click and drag-finished callbacks.
     */
    private boolean moved;
    /**
     * The two-finger baseline: the fingers' distance, their angle in degrees and their midpoint,
     * taken when the second finger landed.
     */
    private float oldDistance;
    private float oldRotation;
    private float midX;
    private float midY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Callbacks for what the user does with the stickers. */
    public interface StickerListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onDoubleTapped(Sticker sticker);
    }

    public void setStickerListener(StickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    /** A locked view ignores touches and draws no outline. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        // Redraws so that the outline disappears or returns along with the lock.
        invalidate();
    }

    /** A constrained view keeps every sticker's centre inside the view. */
    public void setConstrained(boolean constrained) {
        // Takes effect on the next move; a sticker already outside the view stays there until it
        // is touched.
        this.constrained = constrained;
    }

    /**
     * Adds the sticker on top, scaled to half the view's smaller side and centred (position 1, the
     * only one callers pass), and selects it.
     */
    public void addSticker(Sticker sticker, int position) {
        // Resetting the matrix discards any transform the sticker already had.
        Matrix matrix = sticker.getMatrix();
        matrix.reset();
        if (getWidth() > 0 && getHeight() > 0) {
            // Example: a 1080x1920 view and a 400x200 sticker give scale 1080/2/400 = 1.35, so the
            // sticker becomes 540x270 and moves to (270, 825). Before layout, the sticker stays
            // unscaled at the origin.
            float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        }
        // The sticker is appended last, so it is drawn on top and found first by findSticker.
        stickers.add(sticker);
        currentSticker = sticker;
        if (stickerListener != null) stickerListener.onStickerAdded(sticker);
        invalidate();
    }

    /** Hiding the handles deselects the current sticker, so no outline is drawn. */
    public void hideHandles(boolean hide) {
        // Passing false does not reselect anything; it only redraws.
        if (hide) currentSticker = null;
        invalidate();
    }

    /** Before the view is captured: no outline may end up in the picture. */
    public void prepareForSave(boolean saving) {
        hideHandles(saving);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, then the stickers in list order, then the outline, so stickers
        // cover the layout's content and the outline covers every sticker.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !locked) {
            // The eight floats are read as four x,y pairs and joined in a closed loop, so the
            // outline follows a rotated or scaled sticker.
            float[] c = currentSticker.getMappedCorners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[2], c[3], c[4], c[5], borderPaint);
            canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
            canvas.drawLine(c[6], c[7], c[0], c[1], borderPaint);
        }
    }

    private Sticker findSticker(float x, float y) {
        // The search runs from the end of the list so that the topmost drawn sticker wins where
        // stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch that starts on a sticker belongs to the stickers, not to the children below.
        if (!locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN && findSticker(ev.getX(), ev.getY()) != null) {
            // Returning true sends this down and the rest of the gesture to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A locked view falls back to the FrameLayout's default touch handling.
        if (locked) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down on empty space also deselects, which removes the outline.
                currentSticker = findSticker(event.getX(), event.getY());
                invalidate();
                if (currentSticker == null) {
                    mode = NONE;
                    return super.onTouchEvent(event);
                }
                mode = DRAG;
                moved = false;
                downX = event.getX();
                downY = event.getY();
                // The drag moves the sticker by the total offset from downX, downY, applied to
                // this copy.
                downMatrix.set(currentSticker.getMatrix());
                if (stickerListener != null) stickerListener.onStickerTouchedDown(currentSticker);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a zoom; a third finger leaves the current gesture
                // as it is.
                if (currentSticker != null && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    midX = (event.getX(0) + event.getX(1)) / 2f;
                    midY = (event.getY(0) + event.getY(1)) / 2f;
                    // Taking the copy again here makes the zoom start from wherever the drag left
                    // the sticker.
                    downMatrix.set(currentSticker.getMatrix());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker == null) return true;
                Matrix matrix = currentSticker.getMatrix();
                if (mode == DRAG) {
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    // moved never goes back to false within a gesture, so a finger that wanders
                    // past the slop and returns still counts as a drag.
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) moved = true;
                    matrix.set(downMatrix);
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM && event.getPointerCount() >= 2 && oldDistance > 0) {
                    float scale = distance(event) / oldDistance;
                    matrix.set(downMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(rotation(event) - oldRotation, midX, midY);
                }
                // The constraint runs after every move, so the centre is pulled back before the
                // sticker is drawn.
                if (constrained) constrain(currentSticker);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // A zoom ends when either finger lifts.
                if (mode == ZOOM && currentSticker != null && stickerListener != null) {
                    stickerListener.onStickerZoomFinished(currentSticker);
                }
                // Dragging does not resume with the remaining finger, so the sticker does not jump.
                mode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
                // Only a gesture still in DRAG reports here. A zoom has already set mode to NONE,
                // so lifting the last finger after a zoom sends no click.
                if (mode == DRAG && currentSticker != null && stickerListener != null) {
                    if (moved) {
                        stickerListener.onStickerDragFinished(currentSticker);
                    } else {
                        stickerListener.onStickerClicked(currentSticker);
                    }
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return true;
    }

    /**
     * Moves the sticker back by exactly the overshoot. A centre at x -30 shifts 30 px right, and a
     * centre 12 px past the width shifts 12 px left; a centre inside the view leaves the sticker
     * unmoved.
     */
    private void constrain(Sticker sticker) {
        float[] center = sticker.getMappedCenter();
        float dx = 0;
        float dy = 0;
        if (center[0] < 0) dx = -center[0];
        if (center[0] > getWidth()) dx = getWidth() - center[0];
        if (center[1] < 0) dy = -center[1];
        if (center[1] > getHeight()) dy = getHeight() - center[1];
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private static float rotation(MotionEvent event) {
        // atan2 of the vector from finger 1 to finger 0 gives degrees from -180 to 180. A
        // difference that crosses that border jumps by 360, which is one full turn and draws the
        // same.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
