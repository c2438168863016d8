/*
 * Serves as the app's entry screen, from which the user can go on to the home screen or the
 * video-creation screen, rate or share the app, or leave through a dialog. Each way forward stores
 * a method reference in the static AdHelper.pendingAction and then calls
 * AdHelper.showInterstitialAd, so what runs next and when is decided in AdHelper. The creation
 * path first needs both write and read external storage permissions. If either is missing, both
 * are requested under code 200, and onRequestPermissionsResult either continues through the same
 * ad path, asks again after a rationale dialog, or offers the app's settings page. A banner ad is
 * loaded into the bannerAds container when the screen is created.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import app.media.model.EditParams;
import app.media.util.AdHelper;
import app.media.util.BitmapUtils;

/**
 * Start screen. The home and video creation screens open only through AdHelper.pendingAction, which
 * is assigned just before showInterstitialAd is called.
 */
public class ActStart extends AppCompatActivity {
    @BindView(R.id.bannerAds)
    public RelativeLayout bannerAds;
    /**
     * Holds only the intent built by clkRate; every other method builds its intents in local
     * variables.
     */
    public Intent intent;
    /**
     * The rate/exit dialog most recently built by showRateDialog; its three button handlers
     * dismiss this field, so they act on whichever dialog was shown last.
     */
    public Dialog dialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_start);
        ButterKnife.bind(this);
        // Set after setContentView so the screen runs fullscreen without the status bar.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdHelper.loadBannerAd(this, (RelativeLayout) findViewById(R.id.bannerAds));

    }



    @OnClick(R.id.Img_myCreation)
    public void clkCreation() {
        // With both permissions granted the user goes straight into the ad path; otherwise control
        // continues later in onRequestPermissionsResult.
        if (hasStoragePermission()) {
            // The action is assigned before the ad call so it is already in place when
            // showInterstitialAd runs.
            AdHelper.pendingAction = this::openVideoCreation;
            AdHelper.showInterstitialAd(this);
            return;
        }
        // Request code 200 is the value onRequestPermissionsResult checks for.
        requestStoragePermission();
    }


    @OnClick(R.id.Img_rate)
    public void clkRate() {
        // The store package id is written out here, whereas clkShare builds its link from
        // getPackageName().
        intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.quamelia.mvmakerphotovideomakerwithmusic"));
        startActivity(intent);
    }

    @OnClick(R.id.Img_share)
    public void clkShare() {
        // For an app name of "Maker" the text reads "Download Maker App : " followed by the store
        // link for this package.
        String str = "Download " + getString(R.string.app_name) + " App : " + Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", str);
        startActivity(Intent.createChooser(intent, "Share ApplicationNature"));
    }

    @OnClick(R.id.Img_start)
    public void clkStrt() {
        // No permission check on this path, unlike clkCreation.
        AdHelper.pendingAction = this::openHome;
        AdHelper.showInterstitialAd(this);
    }

    private void openVideoCreation() {
        Intent intent = new Intent(ActStart.this, ActVideoCreation.class);
        // Each navigation method attaches a new, default EditParams under the extra key
        // "mIntentData".
        intent.putExtra("mIntentData", new EditParams());
        startActivity(intent);
    }
    private void openHome(){
        Intent intent = new Intent(this, ActHome.class);
        intent.putExtra("mIntentData", new EditParams());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; leaving goes through the dialog's exit button.
        showRateDialog();
    }

    public void showRateDialog() {
        try {
            // The dialog cannot be closed by back or by an outside tap, so only its three buttons
            // close it.
            dialog = new Dialog(ActStart.this);
            dialog.setContentView(R.layout.alertdilog_rate_us);
            // A transparent window background lets the layout's own shape and corners show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            Button btnCancel = (AppCompatButton) dialog.findViewById(R.id.btnCancel);
            Button btnext = (AppCompatButton) dialog.findViewById(R.id.btnext);
            Button btnrateapp = (AppCompatButton) dialog.findViewById(R.id.btnrateapp);

            // Each handler dismisses the dialog before doing anything else.
            btnCancel.setOnClickListener(this::dismissRateDialog);
            btnext.setOnClickListener(this::exitAppFromRateDialog);
            btnrateapp.setOnClickListener(this::openRateOnStore);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissRateDialog(View v) {
        dialog.dismiss();
    }
    private void exitAppFromRateDialog(View v) {
        dialog.dismiss();
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, so the app leaves rather than going back.
        finishAffinity();
    }
    private void openRateOnStore(View v) {
        dialog.dismiss();
        // Same store page as clkRate.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.quamelia.mvmakerphotovideomakerwithmusic")));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String tag = "Permission";
        // Index 0 is write and index 1 is read, which matches the order in both request arrays
        // built in this class.
        if (requestCode == 200 && grantResults.length > 0) {
            boolean writeGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean readGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean showWriteRationale = shouldShowRequestPermissionRationale(permissions[0]);
            boolean showReadRationale = shouldShowRequestPermissionRationale(permissions[1]);
            // Both granted: continue through the ad path into video creation, as clkCreation would
            // have.
            if (writeGranted && readGranted) {
                BitmapUtils.logMessage(tag, "Permission Granted, Now you can access Read State Permission Data.");
                AdHelper.pendingAction = () -> openVideoCreationAfterGrant();
                AdHelper.showInterstitialAd(this);
            } else if (showWriteRationale || showReadRationale) {
                BitmapUtils.logMessage(tag, "Permission Denied, You cannot access Read State Permission Data.");
                // Rechecks the rationale by permission name, and only on API 23 and up, where
                // runtime permissions exist; the rationale dialog's OK asks again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) || shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE))) {
                    showPermissionRationaleDialog((dialogInterface, which) -> requestStoragePermissionAgain(dialogInterface, which));

                }
            } else {
                // "Don't ask again" was chosen, so only the app settings can grant it now
                showPermissionDeniedDialog((dialogInterface, which) -> openAppSettings(dialogInterface, which));

                BitmapUtils.logMessage(tag, "Permission Deny Dialog");
            }
        }
    }
    /**
     * Same destination and extra as openVideoCreation; used only after permissions are granted.
     */
    private void openVideoCreationAfterGrant(){
        Intent intent = new Intent(ActStart.this, ActVideoCreation.class);
        intent.putExtra("mIntentData", new EditParams());
        startActivity(intent);
    }

    /**
     * Both permissions are required; one alone returns false.
     */
    public final boolean hasStoragePermission() {
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    public final void showPermissionDeniedDialog(DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Permission Denied");
        dialogBuilder.setMessage("You need to allow access to the permissions. Without this permission you can\'t access your storage. " +
                "Are you sure deny this permission?");
        dialogBuilder.setPositiveButton("Give Permission", listener);
        dialogBuilder.setNegativeButton("Deny Permission", null);
        dialogBuilder.create().show();
    }

    /**
     * Opens this package's app details screen, where the user can grant storage access by hand. No
     * result comes back, so the check is made again on the next creation tap.
     */
    private void openAppSettings(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri fromParts = Uri.fromParts("package", getPackageName(), null);
        intent.setData(fromParts);
        startActivity(intent);
    }

    /**
     * Uses code 200 again, so the answer comes back into onRequestPermissionsResult and can loop
     * until the user grants or blocks the request.
     */
    private void requestStoragePermissionAgain(DialogInterface dialogInterface, int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
        }
    }

    public final void requestStoragePermission() {
       // ActivityCompat handles the difference between platform versions that have runtime
       // permissions and those that do not.
       ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    /**
     * OK runs the given listener; Cancel has no listener and only closes the dialog.
     */
    public final void showPermissionRationaleDialog(DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("You need to allow access to the permissions");
        dialogBuilder.setPositiveButton("OK", listener);
        dialogBuilder.setNegativeButton("Cancel", null);
        dialogBuilder.create().show();
    }
}
