// Stand-in for the CrystalRangeSeekbar library's range seek bar (com.crystal:crystalrangeseekbar,
// not served). A small working view: a bar from a minimum to a maximum value with two thumbs; a
// touch drags the nearer thumb, and with a fixed gap both thumbs move together that far apart.
// The listener is told the selected values when a thumb moves, when it is set and on apply().
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {

    private static final int BAR_COLOR = 0xFFC7C7C7;
    private static final int HIGHLIGHT_COLOR = 0xFF2196F3;
    private static final int THUMB_COLOR = 0xFF1565C0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float barHeight;

    private float minValue = 0f;
    private float maxValue = 100f;
    private float fixGap = 0f;
    // thumb places along the bar, 0..1
    private float normMin = 0f;
    private float normMax = 1f;
    // 0 none, 1 min thumb, 2 max thumb
    private int dragged;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, no XML attributes are read; sizes, colors and start values are fixed
        // in code.
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10f * density;
        barHeight = 4f * density;
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
        return this;
    }

    /**
     * The distance, in values, held between the thumbs; 0 leaves them free.
     */
    public CrystalRangeSeekbar setFixGap(float fixGap) {
        this.fixGap = fixGap;
        return this;
    }

    /**
     * Puts the thumbs back at the start: the minimum thumb at the minimum value and the maximum
     * thumb the fixed gap after it (at the maximum value without a gap).
     */
    public void apply() {
        normMin = 0f;
        normMax = fixGap > 0 ? gapFraction() : 1f;
        notifyListener();
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyListener();
    }

    public Number getSelectedMinValue() {
        return minValue + normMin * (maxValue - minValue);
    }

    public Number getSelectedMaxValue() {
        return minValue + normMax * (maxValue - minValue);
    }

    private float gapFraction() {
        float range = maxValue - minValue;
        return range <= 0 ? 1f : Math.min(1f, fixGap / range);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = barLeft();
        float width = barWidth();
        float xMin = left + normMin * width;
        float xMax = left + normMax * width;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(BAR_COLOR);
        canvas.drawRect(left, cy - barHeight / 2, left + width, cy + barHeight / 2, paint);
        paint.setColor(HIGHLIGHT_COLOR);
        canvas.drawRect(xMin, cy - barHeight / 2, xMax, cy + barHeight / 2, paint);
        paint.setColor(THUMB_COLOR);
        canvas.drawCircle(xMin, cy, thumbRadius, paint);
        canvas.drawCircle(xMax, cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = Math.max(0f, Math.min(1f, (event.getX() - barLeft()) / barWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb; with the thumbs together, the minimum one for a touch left of them
                float dMin = Math.abs(x - normMin);
                float dMax = Math.abs(x - normMax);
                dragged = (dMin < dMax || (dMin == dMax && x < normMin)) ? 1 : 2;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != 0) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != 0) {
                    moveThumb(x);
                }
                dragged = 0;
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float oldMin = normMin;
        float oldMax = normMax;
        if (fixGap > 0) {
            float gap = gapFraction();
            float start = dragged == 1 ? x : x - gap;
            normMin = Math.max(0f, Math.min(1f - gap, start));
            normMax = normMin + gap;
        } else if (dragged == 1) {
            normMin = Math.min(x, normMax);
        } else {
            normMax = Math.max(x, normMin);
        }
        if (normMin == oldMin && normMax == oldMax) {
            return;
        }
        notifyListener();
        invalidate();
    }
}
