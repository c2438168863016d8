/*
 * Groups static helpers used across the screens: Base64 encoding of request parameters and
 * replies, connectivity and device id, sorted asset lists, and picture decoding. loadBitmap reads
 * a picture twice. The first pass reads only its bounds to pick a sample size, and the second
 * decodes it and draws it onto a black canvas of the output size held in Application.
 */
package app.media.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Helpers for bitmaps, assets, the server protocol's encoding, the network and logging.
 */
public class BitmapUtils {

    //region Server protocol encoding
    /**
     * Request parameters and response bodies travel as Base64 (standard alphabet, padded, no line
     * breaks) of the UTF-8 text. A null value is sent as the empty string.
     */
    public static String encodeParam(String text) {
        // A null value becomes an empty parameter instead of failing on getBytes.
        if (text == null) {
            return "";
        }
        // NO_WRAP keeps the result on one line; the default flags would insert line breaks inside
        // long values.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Reverses encodeParam. A body that is not Base64 gives the empty string (logged), which the
     * callers' JSON parsing then rejects.
     */
    public static String decodeResponse(String text) {
        try {
            // trim removes surrounding whitespace, such as a trailing newline in the body, before
            // decoding.
            return new String(Base64.decode(text.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            Log.e("BitmapUtils", "decodeResponse: not an encoded response", e);
            return "";
        }
    }
    //endregion

    //region Logging
    public static void logMessage(String tag, String message) {
        Log.d(tag, message);
    }
    //endregion

    //region Device
    public static boolean isOnline(Context context) {
        // getSystemService may return null, and getActiveNetworkInfo gives null when no network is
        // active; both count as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    //endregion

    //region Asset lists
    /**
     * The files of an assets folder as paths from the assets root ("stickers/sticker_01.png"),
     * sorted by name. A missing folder gives an empty array.
     */
    private static String[] listAssets(Context context, String folder) {
        String[] names = null;
        try {
            // names stays null when list throws, and the check below covers that case.
            names = context.getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (names == null) {
            return new String[0];
        }
        // Sorting makes the order stable, so an index the user picked, such as 0 for the "none"
        // entry, names the same asset on every call.
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            // The folder prefix makes each entry ready for loadBitmapFromAssets.
            names[i] = folder + "/" + names[i];
        }
        return names;
    }

    public static String[] getStickerAssets(Context context) {
        return listAssets(context, "stickers");
    }

    public static String[] getFrameAssets(Context context) {
        return listAssets(context, "frames");
    }

    /**
     * Entry 0 of the start and end lists is the "none" picture.
     */
    public static String[] getStartImagePaths(Context context) {
        return listAssets(context, "start");
    }

    public static String[] getEndImagePaths(Context context) {
        return listAssets(context, "end");
    }
    //endregion

    //region Bitmaps
    /**
     * Decodes an asset (a path from the assets root) at its own size; null if it cannot be read.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String assetPath) {
        // try-with-resources closes the asset stream even when decoding fails.
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes a picture given as a file path or a file:// or content:// Uri string into a bitmap
     * of the output size (Application.videoWidth x videoHeight): the whole picture, scaled to fit
     * and centred on black. filter is the bitmap filtering of that scaling. Null if it cannot be
     * read.
     */
    public static Bitmap loadBitmap(String pathOrUri, boolean filter) {
        int destWidth = Application.videoWidth;
        int destHeight = Application.videoHeight;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass fills only outWidth and outHeight; no pixels are allocated.
            options.inJustDecodeBounds = true;
            try (InputStream in = open(pathOrUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Undecodable data leaves the sizes at -1, so non-pictures are rejected before any
            // pixel memory is used.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                Log.e("BitmapUtils", "loadBitmap: not a picture: " + pathOrUri);
                return null;
            }
            int sourceWidth = options.outWidth;
            int sourceHeight = options.outHeight;
            // The smaller ratio makes the whole picture fit. Example: a 4000x3000 photo into
            // 1280x720 gives min(0.32, 0.24) = 0.24.
            float scale = Math.min(destWidth / (float) sourceWidth, destHeight / (float) sourceHeight);
            // Decoding at a power-of-two fraction keeps large photos small in memory while staying
            // at least as large as the scaled result.
            int sampleSize = 1;
            // With scale 0.24 the sample size goes 1, 2, 4 and stops, because 4*2*0.24 = 1.92. The
            // photo then decodes at 1000x750, still above its 960x720 target. A scale of 0.5 or
            // more keeps the size at 1.
            while (sampleSize * 2 * scale <= 1) {
                sampleSize *= 2;
            }
            // A fresh Options object, so inJustDecodeBounds from the first pass does not carry
            // into the real decode; the source is opened again because the first pass used up its
            // stream.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap source;
            try (InputStream in = open(pathOrUri)) {
                source = BitmapFactory.decodeStream(in, null, options);
            }
            if (source == null) {
                Log.e("BitmapUtils", "loadBitmap: cannot decode " + pathOrUri);
                return null;
            }
            // The sizes come from the original bounds, not the sampled bitmap, so sampling changes
            // only memory use, not placement.
            float scaledWidth = sourceWidth * scale;
            float scaledHeight = sourceHeight * scale;
            // In the example, left = (1280 - 960) / 2 = 160 and top = 0, which leaves black bars
            // at the sides.
            float left = (destWidth - scaledWidth) / 2;
            float top = (destHeight - scaledHeight) / 2;
            Bitmap dest = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dest);
            canvas.drawColor(Color.BLACK);
            Paint paint = new Paint();
            paint.setFilterBitmap(filter);
            // A null source rect draws the whole decoded bitmap, stretched into the fitted
            // destination rect.
            canvas.drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), paint);
            // Once drawn, the sampled source is freed at once; only dest is returned.
            source.recycle();
            return dest;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static InputStream open(String pathOrUri) throws IOException {
        Uri uri = Uri.parse(pathOrUri);
        if (uri.getScheme() == null) {
            return new FileInputStream(pathOrUri);
        }
        InputStream in = Application.getInstance().getContentResolver().openInputStream(uri);
        // openInputStream may return null; this turns that into an IOException, so callers have
        // one failure path.
        if (in == null) {
            throw new IOException("cannot open " + pathOrUri);
        }
        return in;
    }
    //endregion

    //region File lists
    /**
     * Absolute paths of the files, sorted by name, so an index names the same folder each time.
     */
    public static ArrayList<String> getFilePaths(File[] files) {
        ArrayList<String> paths = new ArrayList<>();
        // files must not be null; File.listFiles gives null for an unreadable folder.
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        // Sorting compares the full path strings character by character, so it is case-sensitive.
        Collections.sort(paths);
        return paths;
    }
    //endregion
}
