/*
 * Produces the frames of a slideshow transition between two images, chosen by effect number.
 * Effects 0 to 18 work through PageFlip's static state: prepareEffectN sets orientation and strip
 * count and, for strip drawings, splits the pair into strips that later effectFrameN calls draw.
 * So prepare must run once per pair before that pair's frames, with no other prepare in between.
 * Effects 19 to 45 keep no state apart from TileGrid.grid, which RANDOM orders fill lazily, and
 * each effectMaskN returns a new bitmap of the size asked for. getOutputFolder gives each pair its
 * own folder.
 */
package app.media.editor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActMultiImage;

import app.media.util.FileUtils;
import app.media.util.PageFlip;
import app.media.util.TileGrid;

import java.io.File;
import java.util.Locale;

/**
 * The multi-image transitions. 0 to 18 draw frame k of a pair with PageFlip (cube turns, pushes,
 * flipping, curling and folding strips); prepareEffectN sets PageFlip up for the pair and
 * effectFrameN draws one frame at ActMultiImage.frameWidth x frameHeight. 19 to 45 are masks built
 * from TileGrid cells: opaque where the next image already shows. Frame k of PageFlip.gridSize
 * (or TileGrid.cellSize) is at progress k / 21, so the last frame shows the next image whole.
 */
public class TransitionEffects {

    // PageFlip drawings
    private static final int CUBE = 0, PUSH = 1, STRIPS = 2, CURL = 3, FOLD = 4;
    // cell shapes
    private static final int POP = 0, GROW = 1, CIRCLE = 2, WIPE_H = 3, WIPE_V = 4, DIAMOND = 5, TRIANGLE = 6, BARN = 7;
    // cell orders
    private static final int ALL = 0, RANDOM = 1, LEFT = 2, RIGHT = 3, TOP = 4, BOTTOM = 5, DIAGONAL = 6,
            CENTER_OUT = 7, EDGES_IN = 8, CHECKER = 9, SPIRAL = 10, SNAKE = 11, ALT_COLUMNS = 12;

    /**
     * Folder for the frames of image pair index, under the temp folder; zero padded so the sorted
     * listing is the pair order.
     */
    public static File getOutputFolder(String folderName, int index) {
        // For example, folderName "slides" and index 7 give tempFolder/slides/pair007. Locale.US
        // keeps the digits ASCII whatever the device locale.
        File folder = new File(new File(FileUtils.tempFolder, folderName), String.format(Locale.US, "pair%03d", index));
        // mkdirs also creates the folderName level on first use.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    // ---------------------------------------------------------------- PageFlip transitions 0..18

    /** Splits both images into strips when the drawing needs them; reversed runs swap the two. */
    private static void prepare(Bitmap a, Bitmap b, int kind, int orientation, int strips, boolean reversed) {
        // Both values stay in PageFlip's statics and apply to every later draw until another
        // prepare changes them. stripCount is set even for drawings that split nothing.
        PageFlip.orientation = orientation;
        PageFlip.stripCount = strips;
        // Reversed runs split b as the first image, matching draw, which puts b in front for those
        // runs.
        Bitmap first = reversed ? b : a, second = reversed ? a : b;
        // CUBE and PUSH draw from the whole bitmaps passed to each frame, so nothing is split for
        // them.
        if (kind == STRIPS || kind == CURL) {
            PageFlip.splitIntoColumns(first, second);
        } else if (kind == FOLD) {
            PageFlip.splitIntoRows(first, second);
        }
    }

    /**
     * A reversed run plays the drawing backwards with the images swapped, so the motion goes the
     * other way and still starts on a and ends on b.
     */
    private static Bitmap draw(Bitmap a, Bitmap b, int k, int kind, int orientation, boolean reversed) {
        // In a reversed run, frame 0 draws at PageFlip.maxProgress with b in front; that is the
        // drawing's end state, which shows the back image, a. The last frame draws at progress 0,
        // showing b.
        int progress = reversed ? PageFlip.maxProgress - k : k;
        Bitmap front = reversed ? b : a, back = reversed ? a : b;
        // Every call allocates a fresh frame at ActMultiImage's frame size, so those sizes must be
        // set before the first frame; the caller owns the result.
        Bitmap out = Bitmap.createBitmap(ActMultiImage.frameWidth, ActMultiImage.frameHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Black fills whatever the moving faces or strips leave uncovered mid-turn.
        canvas.drawColor(Color.BLACK);
        // Set again on every frame because orientation is shared static state that another effect
        // may have changed since prepare.
        PageFlip.orientation = orientation;
        if (kind == CURL) {
            // CURL and FOLD map progress through their own setters, staggered and over 180, while
            // the other drawings use setProgress90.
            PageFlip.setProgressStaggered(progress);
            PageFlip.drawCurlStrips(canvas);
        } else if (kind == FOLD) {
            PageFlip.setProgress180(progress);
            PageFlip.drawFoldStrips(canvas);
        } else {
            PageFlip.setProgress90(progress);
            if (kind == STRIPS) {
                PageFlip.drawFlipStrips(canvas);
            } else {
                // CUBE and PUSH share drawFlipFrame; the boolean selects the push variant.
                PageFlip.drawFlipFrame(front, back, canvas, kind == PUSH);
            }
        }
        return out;
    }

    // 0: cube turn to the right
    public static void prepareEffect0(Bitmap a, Bitmap b) { prepare(a, b, CUBE, 0, 8, false); }
    /**
     * Valid only after prepareEffect0 has run for the same pair. k counts from 0 to
     * PageFlip.maxProgress, the value reversed runs subtract it from.
     */
    public static Bitmap effectFrame0(Bitmap a, Bitmap b, int k) { return draw(a, b, k, CUBE, 0, false); }

    // 1: cube turn downwards
    public static void prepareEffect1(Bitmap a, Bitmap b) { prepare(a, b, CUBE, 1, 8, false); }
    public static Bitmap effectFrame1(Bitmap a, Bitmap b, int k) { return draw(a, b, k, CUBE, 1, false); }

    // 2: cube turn to the left
    public static void prepareEffect2(Bitmap a, Bitmap b) { prepare(a, b, CUBE, 0, 8, true); }
    /**
     * The same drawing as effect 0 with reversed set, so the turn runs the other way and still
     * starts on a.
     */
    public static Bitmap effectFrame2(Bitmap a, Bitmap b, int k) { return draw(a, b, k, CUBE, 0, true); }

    // 3: cube turn upwards
    public static void prepareEffect3(Bitmap a, Bitmap b) { prepare(a, b, CUBE, 1, 8, true); }
    public static Bitmap effectFrame3(Bitmap a, Bitmap b, int k) { return draw(a, b, k, CUBE, 1, true); }

    // 4: push upwards
    public static void prepareEffect4(Bitmap a, Bitmap b) { prepare(a, b, PUSH, 1, 8, true); }
    public static Bitmap effectFrame4(Bitmap a, Bitmap b, int k) { return draw(a, b, k, PUSH, 1, true); }

    // 5: push to the right
    public static void prepareEffect5(Bitmap a, Bitmap b) { prepare(a, b, PUSH, 0, 8, false); }
    public static Bitmap effectFrame5(Bitmap a, Bitmap b, int k) { return draw(a, b, k, PUSH, 0, false); }

    // 6: push downwards
    public static void prepareEffect6(Bitmap a, Bitmap b) { prepare(a, b, PUSH, 1, 8, false); }
    public static Bitmap effectFrame6(Bitmap a, Bitmap b, int k) { return draw(a, b, k, PUSH, 1, false); }

    // 7: push to the left
    public static void prepareEffect7(Bitmap a, Bitmap b) { prepare(a, b, PUSH, 0, 8, true); }
    public static Bitmap effectFrame7(Bitmap a, Bitmap b, int k) { return draw(a, b, k, PUSH, 0, true); }

    // 8: 8 rows, each a cube turning right
    public static void prepareEffect8(Bitmap a, Bitmap b) { prepare(a, b, STRIPS, 0, 8, false); }
    /**
     * Strip, curl and fold frames draw from the strips made in prepare; the a and b passed here
     * reach drawFlipFrame only, so these effects ignore them.
     */
    public static Bitmap effectFrame8(Bitmap a, Bitmap b, int k) { return draw(a, b, k, STRIPS, 0, false); }

    // 9: 8 columns, each a cube turning down
    public static void prepareEffect9(Bitmap a, Bitmap b) { prepare(a, b, STRIPS, 1, 8, false); }
    public static Bitmap effectFrame9(Bitmap a, Bitmap b, int k) { return draw(a, b, k, STRIPS, 1, false); }

    // 10: 4 rows turning left
    public static void prepareEffect10(Bitmap a, Bitmap b) { prepare(a, b, STRIPS, 0, 4, true); }
    /**
     * A strip count of 4 instead of 8 gives half as many strips, each twice as wide.
     */
    public static Bitmap effectFrame10(Bitmap a, Bitmap b, int k) { return draw(a, b, k, STRIPS, 0, true); }

    // 11: 4 columns turning up
    public static void prepareEffect11(Bitmap a, Bitmap b) { prepare(a, b, STRIPS, 1, 4, true); }
    public static Bitmap effectFrame11(Bitmap a, Bitmap b, int k) { return draw(a, b, k, STRIPS, 1, true); }

    // 12: rows curling right one after another
    public static void prepareEffect12(Bitmap a, Bitmap b) { prepare(a, b, CURL, 0, 8, false); }
    public static Bitmap effectFrame12(Bitmap a, Bitmap b, int k) { return draw(a, b, k, CURL, 0, false); }

    // 13: columns curling down one after another
    public static void prepareEffect13(Bitmap a, Bitmap b) { prepare(a, b, CURL, 1, 8, false); }
    public static Bitmap effectFrame13(Bitmap a, Bitmap b, int k) { return draw(a, b, k, CURL, 1, false); }

    // 14: columns curling up, last column first
    public static void prepareEffect14(Bitmap a, Bitmap b) { prepare(a, b, CURL, 1, 8, true); }
    public static Bitmap effectFrame14(Bitmap a, Bitmap b, int k) { return draw(a, b, k, CURL, 1, true); }

    // 15: 8 columns folding about their middles (vertical blinds)
    public static void prepareEffect15(Bitmap a, Bitmap b) { prepare(a, b, FOLD, 0, 8, false); }
    /**
     * FOLD is the only drawing whose strips come from splitIntoRows.
     */
    public static Bitmap effectFrame15(Bitmap a, Bitmap b, int k) { return draw(a, b, k, FOLD, 0, false); }

    // 16: 8 rows folding about their middles (horizontal blinds)
    public static void prepareEffect16(Bitmap a, Bitmap b) { prepare(a, b, FOLD, 1, 8, false); }
    public static Bitmap effectFrame16(Bitmap a, Bitmap b, int k) { return draw(a, b, k, FOLD, 1, false); }

    // 17: 4 wide columns spinning
    public static void prepareEffect17(Bitmap a, Bitmap b) { prepare(a, b, FOLD, 0, 4, false); }
    public static Bitmap effectFrame17(Bitmap a, Bitmap b, int k) { return draw(a, b, k, FOLD, 0, false); }

    // 18: 4 wide rows spinning
    public static void prepareEffect18(Bitmap a, Bitmap b) { prepare(a, b, FOLD, 1, 4, false); }
    public static Bitmap effectFrame18(Bitmap a, Bitmap b, int k) { return draw(a, b, k, FOLD, 1, false); }

    // ---------------------------------------------------------------- TileGrid masks 19..45

    /**
     * A w x h mask of cols x rows cells (rows 0: as many as keep the cells about square). Each cell
     * starts at a delay 0..1 from its order and draws its shape at its own progress t; spread 0
     * runs all cells together, larger spreads make a sharper wave. At the last frame every t is 1.
     */
    private static Bitmap cellMask(int w, int h, int k, int cols, int rows, int order, int shape, float spread) {
        // Clamped to 0..1, so a k beyond the range still gives the first or the finished mask; k
        // at half of TileGrid.maxProgress gives p 0.5.
        float p = Math.min(1f, Math.max(0f, k / (float) TileGrid.maxProgress));
        if (rows <= 0) {
            // For example, 8 columns at 1280 x 720 give round(4.5) = 5 rows. The result is kept
            // between 1 and TileGrid.grid's row count, so RANDOM's row lookups stay in range.
            rows = Math.max(1, Math.min(TileGrid.grid.length, Math.round(cols * h / (float) w)));
        }
        // Starts fully transparent and only started cells are painted, so transparent areas mark
        // where the next image isn't showing yet.
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        // Spiral ranks depend on the whole grid, so they are computed once per mask rather than
        // once per cell.
        int[][] spiral = order == SPIRAL ? spiralRanks(cols, rows) : null;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // A spiral rank r among n cells maps to r / (n - 1), spreading ranks over 0..1
                // like the other orders; max(1, …) avoids dividing by zero for a single cell.
                float d = spiral != null ? spiral[r][c] / (float) Math.max(1, cols * rows - 1) : delay(order, c, r, cols, rows);
                // With spread s, a cell with delay d starts once p passes d·s/(1+s). For example,
                // with s 2 and d 0.5 it starts after p 1/3, and at p 0.5 it has t = 1.5 - 1 = 0.5.
                // With s 0, every cell has t = p.
                float t = Math.min(1f, p * (1 + spread) - d * spread);
                // Cells that haven't started (t ≤ 0) stay transparent.
                if (t > 0) {
                    // Edges come from integer division of c·w by cols, so neighbours share an edge
                    // and the last cell ends exactly at w. With w 1280 and cols 12, cell 0 spans
                    // 0..106 and cell 1 spans 106..213.
                    drawCell(canvas, shape, c * w / cols, r * h / rows, (c + 1) * w / cols, (r + 1) * h / rows, t);
                }
            }
        }
        return mask;
    }

    /** When a cell starts, 0 first to 1 last. RANDOM keeps one draw per cell in TileGrid.grid for the pair. */
    private static float delay(int order, int c, int r, int cols, int rows) {
        // max(1, n - 1) gives 0 instead of dividing by zero for a single column or row; otherwise
        // the first column maps to 0 and the last to 1.
        float fc = c / (float) Math.max(1, cols - 1), fr = r / (float) Math.max(1, rows - 1);
        switch (order) {
            case RANDOM:
                // 0 marks an unset cell, so draws are stored as 1..1000 and mapped back to 0..1 by
                // (v - 1) / 999. A drawn cell keeps its delay for every frame until TileGrid.grid
                // is cleared.
                if (TileGrid.grid[r][c] == 0) {
                    TileGrid.grid[r][c] = 1 + TileGrid.random.nextInt(1000);
                }
                return (TileGrid.grid[r][c] - 1) / 999f;
            case LEFT: return fc;
            case RIGHT: return 1 - fc;
            case TOP: return fr;
            case BOTTOM: return 1 - fr;
            // The sum of column and row over its maximum; in an 8 x 5 grid, the bottom-right cell
            // gets (7 + 4) / 11 = 1.
            case DIAGONAL: return (c + r) / (float) Math.max(1, cols + rows - 2);
            // Distance from the centre in 0..1 grid coordinates divided by the corner distance, so
            // the centre is 0 and the corners are 1, whatever the shape of the cells.
            case CENTER_OUT: return (float) Math.min(1, Math.hypot(fc - 0.5f, fr - 0.5f) / Math.hypot(0.5, 0.5));
            case EDGES_IN: return 1 - (float) Math.min(1, Math.hypot(fc - 0.5f, fr - 0.5f) / Math.hypot(0.5, 0.5));
            // Only 0 or 1. With spread 1, t = 2p - d, so one half fills over p 0..0.5 and the
            // other over p 0.5..1.
            case CHECKER: return (c + r) % 2;
            // Even rows run left to right and odd rows right to left, so each cell is ranked along
            // one continuous zigzag.
            case SNAKE: return (r * cols + (r % 2 == 0 ? c : cols - 1 - c)) / (float) Math.max(1, cols * rows - 1);
            // Even columns start at the top and odd ones at the bottom.
            case ALT_COLUMNS: return c % 2 == 0 ? fr : 1 - fr;
            // ALL, and any order not listed, starts every cell at once. SPIRAL never gets here,
            // because cellMask ranks it itself.
            default: return 0;
        }
    }

    /** Rank of each cell along a clockwise spiral from the top-left corner inwards. */
    private static int[][] spiralRanks(int cols, int rows) {
        int[][] ranks = new int[rows][cols];
        // Each pass ranks one ring (top row, right column, bottom row backwards, left column
        // upwards), then moves all four bounds inwards.
        int top = 0, bottom = rows - 1, left = 0, right = cols - 1, n = 0;
        while (top <= bottom && left <= right) {
            for (int c = left; c <= right; c++) ranks[top][c] = n++;
            for (int r = top + 1; r <= bottom; r++) ranks[r][right] = n++;
            // These checks stop a single remaining row or column from being ranked twice. In a 3 x
            // 2 grid, the top row gets 0..2, the right column 3, the bottom row 4 and 5, and the
            // left column nothing.
            if (top < bottom) for (int c = right - 1; c >= left; c--) ranks[bottom][c] = n++;
            if (left < right) for (int r = bottom - 1; r > top; r--) ranks[r][left] = n++;
            top++; bottom--; left++; right--;
        }
        return ranks;
    }

    /** Draws a cell's shape at progress t with TileGrid.paint; t 1 covers the cell. */
    private static void drawCell(Canvas canvas, int shape, int x0, int y0, int x1, int y1, float t) {
        float cx = (x0 + x1) / 2f, cy = (y0 + y1) / 2f, cw = x1 - x0, ch = y1 - y0;
        canvas.save();
        // The clip keeps shapes that overshoot the cell, such as diamonds and triangles before t
        // 1, out of the neighbours; save and restore undo it after each cell.
        canvas.clipRect(x0, y0, x1, y1);
        // A finished cell is always drawn as a full rectangle, so the mask is fully covered at the
        // last frame whatever the shape.
        if (shape == POP || t >= 1f) {
            canvas.drawRect(x0, y0, x1, y1, TileGrid.paint);
        } else if (shape == GROW) {
            // A rectangle centred in the cell at t times its width and height.
            canvas.drawRect(cx - t * cw / 2, cy - t * ch / 2, cx + t * cw / 2, cy + t * ch / 2, TileGrid.paint);
        } else if (shape == CIRCLE) {
            // The radius scales from 0 up to TileGrid.calculateRadius of the cell size.
            canvas.drawCircle(cx, cy, t * TileGrid.calculateRadius(x1 - x0, y1 - y0), TileGrid.paint);
        } else if (shape == WIPE_H) {
            canvas.drawRect(x0, y0, x0 + t * cw, y1, TileGrid.paint);
        } else if (shape == WIPE_V) {
            canvas.drawRect(x0, y0, x1, y0 + t * ch, TileGrid.paint);
        } else if (shape == BARN) {
            // Opens from the cell's vertical centre line out to both sides.
            canvas.drawRect(cx - t * cw / 2, y0, cx + t * cw / 2, y1, TileGrid.paint);
        } else {
            Path path = new Path();
            if (shape == DIAMOND) {
                // The half-diagonals are t·cw and t·ch. At t 0.5 the vertices touch the cell's
                // edge midpoints, and at t 1 the sides pass through its corners.
                path.moveTo(cx, cy - t * ch);
                path.lineTo(cx + t * cw, cy);
                path.lineTo(cx, cy + t * ch);
                path.lineTo(cx - t * cw, cy);
            } else {
                // A right triangle from the top-left corner with legs 2t·cw and 2t·ch; its
                // hypotenuse passes through the bottom-right corner at t 1.
                path.moveTo(x0, y0);
                path.lineTo(x0 + 2 * t * cw, y0);
                path.lineTo(x0, y0 + 2 * t * ch);
            }
            path.close();
            canvas.drawPath(path, TileGrid.paint);
        }
        canvas.restore();
    }

    // 19: random block dissolve
    public static Bitmap effectMask19(int w, int h, int k) { return cellMask(w, h, k, 12, 0, RANDOM, POP, 8); }
    // 20: squares growing from left to right
    public static Bitmap effectMask20(int w, int h, int k) { return cellMask(w, h, k, 8, 0, LEFT, GROW, 2); }
    // 21: cells wiping down, row after row
    public static Bitmap effectMask21(int w, int h, int k) { return cellMask(w, h, k, 8, 0, TOP, WIPE_V, 2); }
    // 22: diamonds along the diagonal
    public static Bitmap effectMask22(int w, int h, int k) { return cellMask(w, h, k, 8, 0, DIAGONAL, DIAMOND, 2); }
    // 23: circles spreading from the centre
    public static Bitmap effectMask23(int w, int h, int k) { return cellMask(w, h, k, 8, 0, CENTER_OUT, CIRCLE, 2); }
    // 24: squares closing in from the edges
    public static Bitmap effectMask24(int w, int h, int k) { return cellMask(w, h, k, 8, 0, EDGES_IN, GROW, 2); }
    // 25: one wipe from left to right
    public static Bitmap effectMask25(int w, int h, int k) { return cellMask(w, h, k, 1, 1, ALL, WIPE_H, 0); }
    // 26: checkerboard, squares growing in two halves
    public static Bitmap effectMask26(int w, int h, int k) { return cellMask(w, h, k, 6, 0, CHECKER, GROW, 1); }
    // 27: blocks along a spiral
    public static Bitmap effectMask27(int w, int h, int k) { return cellMask(w, h, k, 8, 0, SPIRAL, POP, 10); }
    // 28: blocks in a zigzag, row by row
    public static Bitmap effectMask28(int w, int h, int k) { return cellMask(w, h, k, 8, 0, SNAKE, POP, 10); }
    // 29: polka dots growing together
    public static Bitmap effectMask29(int w, int h, int k) { return cellMask(w, h, k, 6, 0, ALL, CIRCLE, 0); }
    // 30: diamonds growing together
    public static Bitmap effectMask30(int w, int h, int k) { return cellMask(w, h, k, 6, 0, ALL, DIAMOND, 0); }
    // 31: vertical blinds
    public static Bitmap effectMask31(int w, int h, int k) { return cellMask(w, h, k, 8, 1, ALL, WIPE_H, 0); }
    // 32: horizontal blinds
    public static Bitmap effectMask32(int w, int h, int k) { return cellMask(w, h, k, 1, 10, ALL, WIPE_V, 0); }
    // 33: squares growing together
    public static Bitmap effectMask33(int w, int h, int k) { return cellMask(w, h, k, 6, 0, ALL, GROW, 0); }
    // 34: circles opening at random
    public static Bitmap effectMask34(int w, int h, int k) { return cellMask(w, h, k, 8, 0, RANDOM, CIRCLE, 2); }
    // 35: squares growing at random
    public static Bitmap effectMask35(int w, int h, int k) { return cellMask(w, h, k, 10, 0, RANDOM, GROW, 2); }
    // 36: diagonal staircase of blocks
    public static Bitmap effectMask36(int w, int h, int k) { return cellMask(w, h, k, 12, 0, DIAGONAL, POP, 10); }
    // 37: block iris from the centre
    public static Bitmap effectMask37(int w, int h, int k) { return cellMask(w, h, k, 12, 0, CENTER_OUT, POP, 10); }
    // 38: columns wiping alternately down and up
    public static Bitmap effectMask38(int w, int h, int k) { return cellMask(w, h, k, 8, 0, ALT_COLUMNS, WIPE_V, 2); }
    // 39: barn door opening from the middle
    public static Bitmap effectMask39(int w, int h, int k) { return cellMask(w, h, k, 1, 1, ALL, BARN, 0); }
    // 40: triangles growing together from each cell's corner
    public static Bitmap effectMask40(int w, int h, int k) { return cellMask(w, h, k, 6, 0, ALL, TRIANGLE, 0); }
    // 41: triangles along the diagonal
    public static Bitmap effectMask41(int w, int h, int k) { return cellMask(w, h, k, 8, 0, DIAGONAL, TRIANGLE, 2); }
    // 42: squares growing from the bottom up
    public static Bitmap effectMask42(int w, int h, int k) { return cellMask(w, h, k, 8, 0, BOTTOM, GROW, 2); }
    // 43: circles from right to left
    public static Bitmap effectMask43(int w, int h, int k) { return cellMask(w, h, k, 8, 0, RIGHT, CIRCLE, 2); }
    // 44: checkerboard of circles
    public static Bitmap effectMask44(int w, int h, int k) { return cellMask(w, h, k, 6, 0, CHECKER, CIRCLE, 1); }
    // 45: one circle opening from the centre
    public static Bitmap effectMask45(int w, int h, int k) { return cellMask(w, h, k, 1, 1, ALL, CIRCLE, 0); }
}
