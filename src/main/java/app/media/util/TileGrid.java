/*
 * Shared static drawing state: a black fill paint, a square int grid, a Random, and a cell size
 * from which maxProgress is derived.
 */
package app.media.util;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class TileGrid {

    public static float cellSize = 22f;
    /**
     * 22 - 1, so 21; it is computed once and does not follow later cellSize changes.
     */
    public static int maxProgress = (int) (cellSize - 1);
    public static final Paint paint = new Paint();
    public static int[][] grid = new int[20][20];
    public static Random random = new Random();

    static {
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public static float calculateRadius(int width, int height) {
        // Half the diagonal: a 3x4 area gives the square root of 25 / 4, 2.5.
        return (float) Math.sqrt((height * height + width * width) / 4f);
    }

    public static void resetGrid() {
        // Replaces the initial 20x20 grid with a cellSize by cellSize grid, 22x22 by default. Java
        // already fills a new array with zeros.
        grid = new int[(int) cellSize][(int) cellSize];
        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid[i].length; j++) {
                grid[i][j] = 0;
            }
        }
    }
}
