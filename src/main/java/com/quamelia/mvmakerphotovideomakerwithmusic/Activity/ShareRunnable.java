/*
 * Finishes a successful export on the UI thread for either editor. run dispatches on which
 * constructor was used, cleans up, and queues the share screen behind an interstitial through
 * AdHelper.pendingAction.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.content.Intent;

import app.media.util.AdHelper;
import app.media.util.FileUtils;
import app.media.model.EditParams;

/**
 * Posted by ExportCallback.onSuccess (multi-image editor) or FfmpegCallback (video editor). It
 * hides the dialog and clears temp files, then shows an ad whose callback opens the share screen.
 */
public class ShareRunnable implements Runnable {

    public final ExportCallback exportCallback;
    /**
     * Exactly one of the two fields is set, depending on the constructor, and run tests callback
     * first.
     */
    public final FfmpegCallback callback;

    public ShareRunnable(ExportCallback exportCallback) {this.exportCallback = exportCallback; this.callback = null;}

    public ShareRunnable(FfmpegCallback callback) {
        this.exportCallback = null;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            runForVideoEdit();
            return;
        }
        hideDialog();
        // Temp files are cleared only after ffmpeg has reported success.
        FileUtils.clearTempFolder(exportCallback.activity);
        final String path = exportCallback.videoPath;
        // The path is captured now because the action may run later, from the ad callback.
        AdHelper.pendingAction = () -> shareVideo(path);
        AdHelper.showInterstitialAd(exportCallback.activity);
    }

    private void hideDialog() {
        FileUtils.hideDialog(ActMultiImage.getProgressDialog(exportCallback.activity));
    }

    private void shareVideo(String path) {
        // The editor's own intentData is reused, so fields set on it earlier travel to the share
        // screen. Finishing the editor removes it from the back stack.
        exportCallback.activity.intentData.setVideoCreated(true);
        exportCallback.activity.intentData.setVideoPath(path);
        Intent intent = new Intent(exportCallback.activity, ActShareVideo.class);
        intent.putExtra("mIntentData", exportCallback.activity.intentData);
        exportCallback.activity.startActivity(intent);
        exportCallback.activity.finish();
    }

    private void runForVideoEdit() {

        FileUtils.hideDialog(callback.activity.progressDialog);

        FileUtils.clearTempFolder(callback.activity);

        AdHelper.pendingAction = () -> openShare(callback.outputPath);

        AdHelper.showInterstitialAd(callback.activity);
    }

    private void openShare(String path) {
        // The video-edit path sends a fresh EditParams that carries only the created flag and the
        // path.
        EditParams intentData = new EditParams();
        intentData.setVideoCreated(true);
        intentData.setVideoPath(path);
        Intent intent = new Intent(callback.activity, ActShareVideo.class);
        intent.putExtra("mIntentData", intentData);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
