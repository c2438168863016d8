/*
 * Home screen that sends the user to single-image picking, multi-image picking or video picking,
 * each behind a storage-permission check and an interstitial ad. Each button first stores its
 * choice in pendingAction and then checks permissions. If permissions are missing, the system
 * prompt is shown, and onRequestPermissionsResult later reads pendingAction to open the matching
 * gallery. Once both permissions are held, onCreate or a grant copies a bundled audio resource
 * into the audio folder and starts a thread that writes theme images from assets into the overlay
 * folder as PNGs. Each gallery launch is stored in AdHelper.pendingAction just before
 * showInterstitialAd is called.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import app.media.model.EditParams;
import app.media.util.AdHelper;
import app.media.util.FileUtils;
import app.media.util.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ActHome extends AppCompatActivity {
    /**
     * One shared EditParams is sent to the image gallery; the single and multi buttons flip its
     * single-mode flag before each launch instead of building a new object.
     */
    public EditParams intentData = new EditParams();
    // Button that asked for the permissions: 0 single, 1 multi, 2 video
    public static int pendingAction;
    /**
     * Asset paths under <theme>/<theme>1 for the theme being processed; the loader thread replaces
     * the list for every theme, so afterwards it holds only the last theme's paths.
     */
    public ArrayList firstPaths;
    /**
     * Same as firstPaths but for the <theme>/<theme>2 folder.
     */
    public ArrayList secondPaths;

    /**
     * Read buffer for copyRawResource, allocated again on each call.
     */
    public byte[] rawBytes = null;

    /**
     * Used when permissions are already held; params travel under the "mIntentData" key, the same
     * key every launch in this class uses.
     */
    private void startActivityWithData(final Class<?> activityClass, final EditParams recreateParams) {
        final Intent intent = new Intent(this, activityClass);
        intent.putExtra("mIntentData", recreateParams);
        startActivity(intent);
    }

    /**
     * Identical to openMultiGallery; the single or multi choice travels inside intentData, whose
     * flag is set before this runs.
     */
    private void openSingleGallery() {
        final Intent intent = new Intent(this, ActGallary.class);
        intent.putExtra("mIntentData", intentData);
        startActivity(intent);
    }

    private void openMultiGallery() {
        final Intent intent = new Intent(this, ActGallary.class);
        intent.putExtra("mIntentData", intentData);
        startActivity(intent);
    }

    /**
     * The video gallery gets a fresh EditParams, not the shared intentData.
     */
    private void openVideoGallery() {
        final Intent intent = new Intent(this, ActVideoGallary.class);
        intent.putExtra("mIntentData", new EditParams());
        startActivity(intent);
    }

    /**
     * Opens this app's page in system settings so the user can grant the permissions by hand, once
     * the system will no longer prompt.
     */
    private void openAppSettings(android.content.DialogInterface d, int i) {
        android.content.Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:<name>" URI selects this app's details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Stores action before the check so that, if the prompt appears, the result handler knows
     * which gallery to open. The result path ignores target and params and rebuilds the launch
     * from action alone.
     */
    public final void launchWithPermission(final Class<?> target, final EditParams params, final int action) {
        pendingAction = action;
        if (hasStoragePermissions()) {
            // The lambda captures target and params and is set before showInterstitialAd is
            // called.
            AdHelper.pendingAction = () -> startActivityWithData(target, params);
            AdHelper.showInterstitialAd(this);
        } else {
            // Nothing launches here; onRequestPermissionsResult handles the rest when the user
            // answers.
            requestStoragePermissions();
        }
    }

    @OnClick(R.id.Img_singleclk)
    public void clk_singleclk() {
        // The flag is set here and set again in the permission result path, so both routes send
        // the same mode.
        intentData.setSingleMode(true);
        launchWithPermission(ActGallary.class, intentData, 0);
    }

    @OnClick(R.id.Img_multiclk)
    public void clk_multiclk() {
        intentData.setSingleMode(false);
        launchWithPermission(ActGallary.class, intentData, 1);
    }

    @OnClick(R.id.Img_videoclk)
    public void clk_videoclk() {
        // Action 2 maps to openVideoGallery in the result handler.
        launchWithPermission(ActVideoGallary.class, new EditParams(), 2);
    }

    @OnClick(R.id.Img_hmBack)
    public void clk_hmBack() {
        // Routed through onBackPressed, which opens ActStart instead of only closing.
        onBackPressed();
    }

    /**
     * mkdir creates only the last path element, so each directory's parent must already exist. The
     * resource is copied whole, at most 3,000,000 bytes a read.
     */
    public void copyRawResource() {

        rawBytes = new byte[3000000];
        if (!FileUtils.mainFolder.exists()) {
            FileUtils.mainFolder.mkdir();
        }

        if (!FileUtils.audioFolder.exists()) {
            FileUtils.audioFolder.mkdir();
        }
        // The bundled resource is written to audioFolder/tempAudioName; an existing file there is
        // truncated by FileOutputStream and overwritten.
        InputStream rawStream = getResources().openRawResource(
                R.raw._2);

        try {
            File copyFile = new File(FileUtils.audioFolder, FileUtils.tempAudioName);

            //Copy bytes to the above created file, as many reads as the resource takes
            FileOutputStream fout = new FileOutputStream(copyFile);
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = rawStream.read(rawBytes)) > 0) {
                fout.write(rawBytes, 0, length);
            }
            fout.close();

        } catch (IOException ioe) {
            // Errors are only logged; the method returns normally and may leave a partial file.
            ioe.printStackTrace();
        } finally {
            // Runs whether or not the copy succeeded, so the resource stream is released on both
            // paths.
            try {
                rawStream.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

    }

    /**
     * Starts a new thread on each call. For each name in FileUtils.themeFolders it saves the
     * preview image, then re-encodes every file listed under <theme>/<theme>1 and <theme>/<theme>2
     * as numbered PNGs. For example, theme "t" with two files in t/t1 gives
     * overlayFolder/t/t1/t_000.png and t_001.png, numbered in the order AssetManager.list returns
     * them.
     */
    public final void loadAssetImages() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;

                for (int i = 0; i < FileUtils.themeFolders.length; i++) {
                    firstPaths = new ArrayList();
                    secondPaths = new ArrayList();
                    String pat = FileUtils.themeFolders[i];
                    // The preview is read from the asset named by R.string.theme_img_name but
                    // saved as FileUtils.themeImageName.
                    bitmap = BitmapUtils.loadBitmapFromAssets(ActHome.this, pat + "/" + ActHome.this.getString(R.string.theme_img_name));
                    saveThemeImage(bitmap, pat);
                    // If a listing fails, the error is logged and any paths already gathered are
                    // still saved. A failure on the first folder leaves secondPaths empty for that
                    // theme.
                    try {
                        for (String path : getAssets().list(pat + "/" + pat + "1")) {
                            firstPaths.add(pat + "/" + pat + "1" + File.separator + path);
                        }
                        for (String path1 : getAssets().list(pat + "/" + pat + "2")) {
                            secondPaths.add(pat + "/" + pat + "2" + File.separator + path1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    for (int j = 0; j < firstPaths.size(); j++) {
                        bitmap = BitmapUtils.loadBitmapFromAssets(ActHome.this, (String) firstPaths.get(j));
                        // j becomes the three-digit number in the output name, so list order
                        // decides the numbering.
                        saveFirstBitmap(bitmap, j, pat);
                    }
                    for (int j = 0; j < secondPaths.size(); j++) {
                        bitmap = BitmapUtils.loadBitmapFromAssets(ActHome.this, (String) secondPaths.get(j));
                        saveSecondBitmap(bitmap, j, pat);
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Writes overlayFolder/<pat>/<pat>2/<pat>_NNN.png; pat is joined into the format string, so
     * pat "t" with i = 7 gives "t_007.png".
     */
    public void saveSecondBitmap(Bitmap bitmap, int i, String pat) {
        if (!FileUtils.mainFolder.exists()) {
            FileUtils.mainFolder.mkdirs();
        }
        if (!FileUtils.overlayFolder.exists()) {
            FileUtils.overlayFolder.mkdirs();
        }
        // mkdirs creates every missing folder in the nested theme path.
        File dir = new File(FileUtils.overlayFolder, pat + "/" + pat + "2");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, String.format(pat + "_" + "%03d.png", i));
        FileOutputStream out = null;
        try {
            // Any existing file is replaced, so each run of the loader rewrites all outputs.
            if (file.exists()) {
                file.delete();
            }
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Same as saveSecondBitmap but writes into <pat>/<pat>1; for example i = 12 gives
     * "<pat>_012.png".
     */
    public void saveFirstBitmap(Bitmap bitmap, int i, String pat) {
        if (!FileUtils.mainFolder.exists()) {
            FileUtils.mainFolder.mkdirs();
        }
        if (!FileUtils.overlayFolder.exists()) {
            FileUtils.overlayFolder.mkdirs();
        }
        File dir = new File(FileUtils.overlayFolder, pat + "/" + pat + "1");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, String.format(pat + "_" + "%03d.png", i));
        FileOutputStream out = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Writes the folder's preview as FileUtils.themeImageName directly under overlayFolder/<pat>.
     */
    public void saveThemeImage(Bitmap bitmap, String pat) {
        if (!FileUtils.mainFolder.exists()) {
            FileUtils.mainFolder.mkdirs();
        }
        if (!FileUtils.overlayFolder.exists()) {
            FileUtils.overlayFolder.mkdirs();
        }
        File dir = new File(FileUtils.overlayFolder, pat);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The preview is written beside the <pat>1 and <pat>2 folders.
        File file = new File(dir, FileUtils.themeImageName);
        try {
            FileOutputStream out = null;
            if (file.exists()) {
                file.delete();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * True only when both write and read external storage are granted; if either is missing,
     * launchWithPermission falls through to requestStoragePermissions.
     */
    public final boolean hasStoragePermissions() {
        final int write = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        final int read = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
        return write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shown when neither permission can be re-prompted; the positive button runs action, which
     * opens app settings, and the negative button only dismisses.
     */
    public final void showPermissionDeniedDialog(final String message, final DialogInterface.OnClickListener action) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Permission Denied");
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("Give Permission", action);
        dialogBuilder.setNegativeButton("Deny Permission", null);
        dialogBuilder.create().show();
    }

    /**
     * Request code 200 is the one onRequestPermissionsResult checks. The permission order here is
     * why the handler reads index 0 as write and index 1 as read.
     */
    public final void requestStoragePermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                200
        );
    }

    /**
     * Shown when the system still allows re-prompting; OK runs action, which asks again.
     */
    public final void showPermissionRationaleDialog(final String message, final DialogInterface.OnClickListener action) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("OK", action);
        dialogBuilder.setNegativeButton("Cancel", null);
        dialogBuilder.create().show();
    }


    @Override
    public void onBackPressed() {
        // Finishing after starting ActStart takes this screen off the back stack.
        startActivity(new Intent(this, ActStart.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        ButterKnife.bind(this);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdHelper.showNativeAd(this,
                (FrameLayout) this.findViewById(R.id.native_ad_container),
                (NativeAdLayout) this.findViewById(R.id.native_ad_containerFb));
        // Without permissions, nothing is copied at start; the copy and theme unpacking then run
        // after a grant in onRequestPermissionsResult.
        if (hasStoragePermissions()) {
            copyRawResource();
            loadAssetImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Handles only the storage request; an empty result, as from a cancelled prompt, is
        // ignored.
        if (requestCode == 200 && grantResults.length > 0) {
            boolean writeGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean readGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            // Both flags false after a denial means the system will not prompt again, which leaves
            // only the settings route.
            final boolean showWriteRationale = shouldShowRequestPermissionRationale(permissions[0]);
            final boolean showReadRationale = shouldShowRequestPermissionRationale(permissions[1]);
            if (writeGranted && readGranted) {
                // loadAssetImages returns at once because its work runs on its own thread, so the
                // audio copy and the launch follow immediately.
                loadAssetImages();
                copyRawResource();
                // The launch is rebuilt from pendingAction: 0 single gallery, 1 multi gallery, 2
                // video gallery. For 0 and 1 the mode flag is set again on intentData.
                if (pendingAction == 0) {
                    intentData.setSingleMode(true);
                    AdHelper.pendingAction = () -> openSingleGallery();
                    AdHelper.showInterstitialAd(this);
                } else if (pendingAction == 1) {
                    intentData.setSingleMode(false);
                    AdHelper.pendingAction = () -> openMultiGallery();
                    AdHelper.showInterstitialAd(this);
                } else if (pendingAction == 2) {
                    AdHelper.pendingAction = () -> openVideoGallery();
                    AdHelper.showInterstitialAd(this);
                }

            } else {
                if (!showWriteRationale && !showReadRationale) {
                    showPermissionDeniedDialog("You need to allow access to the permissions. Without this permission you can't access your storage. Are you sure deny this permission?", (dialog, which) -> openAppSettings(dialog, which));
                    BitmapUtils.logMessage("Permission", "Permission Deny Dialog");
                } else {
                    BitmapUtils.logMessage("Permission", "Permission Denied, You cannot access Read State Permission Data.");
                    // The framework requestPermissions call exists only from API 23 (M), hence the
                    // version check; the dialog appears only if a rationale is still allowed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE") || this.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE"))) {
                        showPermissionRationaleDialog("You need to allow access to the permissions", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int w) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // Reuses code 200, so the answer comes back into this same
                                    // method.
                                    ActHome.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 200);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
