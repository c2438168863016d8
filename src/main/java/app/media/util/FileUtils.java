/*
 * Static helpers for media work: file locations under the app's internal files directory and the
 * public DCIM directory, drawable and filter tables, and small utilities for dialogs, sticker
 * setup, view capture, deletion and time formatting. Every path field is computed once, when the
 * class is first loaded, from resources of Application.getInstance(), so that instance must exist
 * before anything here is touched. Saving a screen runs saveLayout, then captureScaledBitmap, then
 * saveBitmap, then createTempImagePath, and ends in a timestamped PNG inside tempFolder.
 * clearTempFolder deletes that same folder through deleteRecursively, so paths handed out before a
 * clear no longer point at files.
 */
package app.media.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.NativeAdLayout;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;
import com.quamelia.mvmakerphotovideomakerwithmusic.StickerView.StickerView;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import app.media.sticker.Sticker;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FileUtils {
    /**
     * Absolute path of the app's internal files directory; mainFolder and every folder built on it
     * sit inside it.
     */
    public static final String filesDir = Application.getInstance().getFilesDir().getAbsolutePath();
    /**
     * Built as filesDir + "/" + a string resource, then used as the parent of most folders below.
     * No field here creates its directory; in this class only createTempImagePath makes one, and
     * only tempFolder.
     */
    public static final File mainFolder = new File(filesDir.concat("/".concat(Application.getInstance().getResources().getString(R.string.MainFolder))));
    public static final File audioFolder = new File(mainFolder, Application.getInstance().getString(R.string.App_audio_folder));
    public static final File blurVideoFolder = new File(mainFolder, Application.getInstance().getString(R.string.Blur_video_folder));
    public static final File tempFolder = new File(mainFolder, Application.getInstance().getString(R.string.Temp_Folder));
    public static final File overlayFolder = new File(mainFolder, Application.getInstance().getResources().getString(R.string.Overly_Effect_folder));
    public static final File audioDownloadFolder = new File(mainFolder, Application.getInstance().getResources().getString(R.string.Audio_Online_Download_folder));
    /**
     * Nested inside tempFolder, so clearTempFolder removes it along with everything else there.
     */
    public static final File effectFolder = new File(tempFolder, Application.getInstance().getResources().getString(R.string.effect_folder));
    /**
     * Public DCIM directory on shared storage; creationFolder sits under it, outside the app's
     * internal files.
     */
    public static final File dcimFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    public static final File creationFolder = new File(dcimFolder, Application.getInstance().getResources().getString(R.string.My_creation));
    public static final String themeImageName = Application.getInstance().getResources().getString(R.string.theme_img_name);
    public static final String tempAudioName = Application.getInstance().getResources().getString(R.string.temp_audio_name);
    /**
     * Lives in audioFolder, not tempFolder, so clearTempFolder leaves this file in place.
     */
    public static final File tempAudioFile = new File(audioFolder, tempAudioName);
    /**
     * Lives directly in tempFolder, so clearTempFolder deletes it.
     */
    public static final File videoMusicFile = new File(tempFolder, "Video_music.mp3");
    /**
     * The theme folders in assets; each holds theme.png and the frames <name>/<name>1 (square)
     * and <name>/<name>2 (portrait).
     */
    public static final String[] themeFolders = {"Hearts"};
    /**
     * 46 drawable ids: positions 0 to 18 hold the 19 d3 images and positions 19 to 45 hold the 27
     * d2 images, d2_00 to d2_26.
     */
    public static int[] velentineImages = {R.drawable.velentine_d3_01, R.drawable.velentine_d3_02, R.drawable.velentine_d3_03, R.drawable.velentine_d3_04, R.drawable.velentine_d3_05, R.drawable.velentine_d3_06, R.drawable.velentine_d3_07, R.drawable.velentine_d3_08, R.drawable.velentine_d3_09, R.drawable.velentine_d3_10, R.drawable.velentine_d3_11, R.drawable.velentine_d3_12, R.drawable.velentine_d3_13, R.drawable.velentine_d3_14, R.drawable.velentine_d3_15, R.drawable.velentine_d3_16, R.drawable.velentine_d3_17, R.drawable.velentine_d3_18, R.drawable.velentine_d3_19, R.drawable.velentine_d2_00, R.drawable.velentine_d2_01, R.drawable.velentine_d2_02, R.drawable.velentine_d2_03, R.drawable.velentine_d2_04, R.drawable.velentine_d2_05, R.drawable.velentine_d2_06, R.drawable.velentine_d2_07, R.drawable.velentine_d2_08, R.drawable.velentine_d2_09, R.drawable.velentine_d2_10, R.drawable.velentine_d2_11, R.drawable.velentine_d2_12, R.drawable.velentine_d2_13, R.drawable.velentine_d2_14, R.drawable.velentine_d2_15, R.drawable.velentine_d2_16, R.drawable.velentine_d2_17, R.drawable.velentine_d2_18, R.drawable.velentine_d2_19, R.drawable.velentine_d2_20, R.drawable.velentine_d2_21, R.drawable.velentine_d2_22, R.drawable.velentine_d2_23, R.drawable.velentine_d2_24, R.drawable.velentine_d2_25, R.drawable.velentine_d2_26};
    /**
     * Positions into velentineImages that select the d3 group; the two index tables must change
     * whenever that array's order or length changes.
     */
    public static int[] firstGroupIndexes = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
    /**
     * The 27 positions 19 to 45, which select the d2 group; 45 is the last valid index of the
     * 46-entry array.
     */
    public static int[] secondGroupIndexes = {19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45};

    public static String[] musicNames={
            "flying_lovee",
    };


    /**
     * It cleans data of temp folder.
     */
    public static void clearTempFolder(Activity activity) {

        // The folder itself is deleted, not just emptied; the next createTempImagePath call
        // recreates it. A failure partway leaves some files behind.
        File directory = tempFolder;

        if (directory.exists()) {
            deleteRecursively(directory);
        }
    }

    /**
     * Does nothing for null or for a dialog that is no longer showing, so it can be called more
     * than once.
     */
    public static void hideDialog(Dialog dialog) {
        if ((dialog != null) && dialog.isShowing()) {
            Log.w("Dialog", "..........Hide");

            dialog.dismiss();
        }
    }

    /**
     * Builds and shows the premium dialog and returns it. Any exception during setup is printed
     * and swallowed, and the dialog is still returned, possibly not shown or only partly set up.
     */
    public static Dialog showPremiumDialog(Activity activity) {

        Dialog premiumDialog = new Dialog(activity);
        try {
            premiumDialog.setContentView(R.layout.alertdialog_premium);
            premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With back-press and outside-touch cancel both off, the cancel button below is the
            // dialog's own way to close.
            premiumDialog.setCancelable(false);
            premiumDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            premiumDialog.setCanceledOnTouchOutside(false);
            premiumDialog.show();
            // The lookup runs after show, against the content view. If the layout has no such id,
            // the click-listener line throws, the catch takes it, and the ad step is skipped.
            AppCompatButton btnCancle = premiumDialog.findViewById(R.id.BTN_PrimiumCancle);


            btnCancle.setOnClickListener(view -> premiumDialog.dismiss());


            // Hands both ad containers from the dialog's layout to AdHelper.showNativeAd.
            AdHelper.showNativeAd(activity, premiumDialog.findViewById(R.id.native_ad_container), premiumDialog.findViewById(R.id.native_ad_containerFb));
        } catch (Exception e) {

            e.printStackTrace();

        }
        return premiumDialog;
    }

    /**
     * Same window setup as the premium dialog, but it has no close button and cannot be cancelled,
     * so the caller must dismiss it, for example with hideDialog.
     */
    public static Dialog showSaveVideoDialog(Activity activity) {
        Dialog saveDialog = new Dialog(activity);
        try {

            saveDialog.setContentView(R.layout.alertdialog_save_video);
            saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            saveDialog.setCancelable(false);
            saveDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            saveDialog.setCanceledOnTouchOutside(false);
            saveDialog.show();


            AdHelper.showNativeAd(activity, saveDialog.findViewById(R.id.native_ad_container), saveDialog.findViewById(R.id.native_ad_containerFb));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return saveDialog;
    }


    /**
     * It provides customizations for StickerView.
     */
    public static void setupStickerView(StickerView stickerView, Activity activity) {

        // Every listener callback below only logs; none changes sticker or view state.
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setStickerListener(new StickerView.StickerListener() {
            @Override
            public void onDoubleTapped(Sticker sticker) {
                Log.d("stiker", "onDoubleTapped: double tap will be with two click");
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                Log.d("stiker", "onStickerClicked");
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d("stiker", "onStickerZoomFinished");

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.d("stiker", "onStickerDragFinished");

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                Log.d("stiker", "onStickerDeleted");

            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                Log.d("stiker", "onStickerTouchedDown");

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.d("stiker", "onStickerFlipped");

            }

            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.d("stiker", "onStickerAdded");

            }
        });
    }

    /**
     * Captures the given view into a Bitmap scaled and centered to fill the output size.
     */
    public static Bitmap captureScaledBitmap(View view) {

        // New params are chosen to match the parent's layout type. The bitmap size, however, comes
        // from the view's last measure pass, because setLayoutParams only requests a new layout. A
        // view that has not been measured has width 0, and Bitmap.createBitmap throws on that.
        if(view.getParent() instanceof ConstraintLayout){
            view.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }else {

            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }

        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));


        // Target size of the output image, read from shared Application fields.
        int destWidth = Application.videoWidth;
        int destHeight = Application.videoHeight;


        // Scale the bitmap so that it fills the whole destination
        float scalex = destWidth / (float) bitmap.getWidth();
        float scaley = destHeight / (float) bitmap.getHeight();
        // Taking the larger ratio fills the target and crops the overflow. Example: a 1080x1920
        // view into 720x720 gives scalex 0.667 and scaley 0.375, so scale 0.667 and a 720x1280
        // image.
        float scale = Math.max(scalex, scaley);


        float scaledWidth = scale * bitmap.getWidth();
        float scaledHeight = scale * bitmap.getHeight();
        // Center the scaled bitmap in the viewport
        float left = (destWidth - scaledWidth) / 2;
        // Continuing the example: left is 0 and top is (720 - 1280) / 2 = -280, so 280 pixels are
        // cut off at the top and at the bottom.
        float top = (destHeight - scaledHeight) / 2;
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Draw the scaled bitmap into the new destination bitmap
        Bitmap dest = Bitmap.createBitmap(destWidth, destHeight, bitmap.getConfig());
        Canvas canvas = new Canvas(dest);
        // A null source rect draws the whole captured bitmap into targetRect; the parts outside
        // dest are clipped.
        canvas.drawBitmap(bitmap, null, targetRect, null);

        return dest;

    }

    /**
     * It deletes recursively data of File.
     */
    public static boolean deleteRecursively(File file) {
        // Depth first: children are deleted before their directory, because File.delete fails on a
        // non-empty directory. It returns false at the first failure and leaves the remaining
        // entries. When list() returns null on an I/O error, the directory is treated as empty. A
        // missing file returns false.
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteRecursively(new File(file, children[i]));
                    if (!success) {
                        return false;
                    }

                }
            }
        }
        return file.delete();
    }

    /**
     * It creates and returns a File path for temporary image file.
     */
    public static String createTempImagePath(Activity activity) {
        File directory = FileUtils.tempFolder;
        // The mkdirs result is not checked; if creation fails, the write in saveBitmap fails
        // instead.
        if (!directory.exists()) directory.mkdirs();
        // The name comes from the current millisecond, so two calls within the same millisecond
        // return the same path and the later write overwrites the earlier one.
        return directory.getAbsolutePath().
                concat("/").concat(System.currentTimeMillis() + ".png");
    }

    /**
     * It creates and returns a list of all effects.
     */
    public static ArrayList<GPUImageFilter> createEffects() {
        // Returns 35 new filter instances with their default parameters on each call. Their order
        // is the position callers see, so inserting or reordering shifts every later index.
        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new GPUImageRGBDilationFilter());
        filters.add(new GPUImageHalftoneFilter());
        filters.add(new GPUImageHazeFilter());
        filters.add(new GPUImageKuwaharaFilter());
        filters.add(new GPUImageLuminanceFilter());
        filters.add(new GPUImagePixelationFilter());
        filters.add(new GPUImagePosterizeFilter());
        filters.add(new GPUImageGlassSphereFilter());
        filters.add(new GPUImageSketchFilter());
        filters.add(new GPUImageBoxBlurFilter());
        filters.add(new GPUImageToonFilter());
        filters.add(new GPUImageBulgeDistortionFilter());
        filters.add(new GPUImageCGAColorspaceFilter());
        filters.add(new GPUImageCrosshatchFilter());
        filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
        filters.add(new GPUImageHueFilter());
        filters.add(new GPUImageLuminanceThresholdFilter());
        filters.add(new GPUImageMonochromeFilter());

        filters.add(new GPUImageSepiaToneFilter());
        filters.add(new GPUImageSmoothToonFilter());
        filters.add(new GPUImageSobelEdgeDetectionFilter());
        filters.add(new GPUImageSobelThresholdFilter());
        filters.add(new GPUImageSolarizeFilter());
        filters.add(new GPUImageSphereRefractionFilter());
        filters.add(new GPUImageGrayscaleFilter());
        filters.add(new GPUImageSwirlFilter());
        filters.add(new GPUImageThresholdEdgeDetectionFilter());
        filters.add(new GPUImageVignetteFilter());
        filters.add(new GPUImageZoomBlurFilter());
        filters.add(new GPUImageColorInvertFilter());
        filters.add(new GPUImageContrastFilter());
        filters.add(new GPUImageEmbossFilter());
        filters.add(new GPUImageFalseColorFilter());
        filters.add(new GPUImageGammaFilter());
        filters.add(new GPUImageGaussianBlurFilter());

        return filters;
    }

    public static String formatTime(int totalSeconds) {
        // Hours are dropped. Example: 3725 seconds gives 3725 % 3600 = 125, so 2 minutes and 5
        // seconds, "02:05". Negative input gives negative fields.
        int minutes = (totalSeconds % 3600) / 60, seconds = totalSeconds % 60;
        return String.format("%02d", minutes) + ":" +
                String.format("%02d", seconds);
    }

    public static String saveLayout(FrameLayout layout, Activity activity) {
        // Returns the PNG path from saveBitmap, which points into tempFolder.
        return saveBitmap(captureScaledBitmap(layout), activity);
    }

    public static String saveBitmap(Bitmap bitmap, Activity activity) {
        String path = createTempImagePath(activity);
        // Try-with-resources closes the stream even when compress fails. The quality value 100 has
        // no effect for lossless PNG.
        try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The path is returned even when writing failed; the error is only printed, so the file
        // may be missing or incomplete.
        return path;
    }

}
