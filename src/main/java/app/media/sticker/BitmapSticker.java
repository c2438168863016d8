/*
 * Wraps a drawable as a sticker sized by the drawable's intrinsic dimensions and drawn through the
 * sticker's placement matrix.
 */
package app.media.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A sticker showing a drawable (a sticker asset or rendered text) at its own size. */
public class BitmapSticker extends Sticker {

    private final Drawable drawable;

    public BitmapSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        // A drawable without an intrinsic size reports -1, and clamping to 1 keeps the sticker box
        // at least one pixel wide.
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.draw(canvas);
        canvas.restore();
    }
}
