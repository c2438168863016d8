package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.content.Intent;

import app.media.util.AdHelper;
import app.media.util.FileUtils;

/**
 * Posted by ExportCallback.c. It hides the dialog and clears temp files, then shows an ad whose
 * callback opens the share screen.
 */
public class ShareRunnable implements Runnable {

    public final ExportCallback exportCallback;

    public ShareRunnable(ExportCallback exportCallback) {this.exportCallback = exportCallback;}

    @Override
    public void run() {
        hideDialog();
        FileUtils.clearTempFolder(exportCallback.activity);
        final String path = exportCallback.videoPath;
        AdHelper.callback = () -> shareVideo(path);
        AdHelper.show(exportCallback.activity);
    }

    private void hideDialog() {
        FileUtils.hideDialog(ActMultiImage.getProgressDialog(exportCallback.activity));
    }

    private void shareVideo(String path) {
        exportCallback.activity.intentData.setVideoCreated(true);
        exportCallback.activity.intentData.setVideoPath(path);
        Intent intent = new Intent(exportCallback.activity, ActShareVideo.class);
        intent.putExtra("mIntentData", exportCallback.activity.intentData);
        exportCallback.activity.startActivity(intent);
        // The editor finishes, so going back from the share screen skips it.
        exportCallback.activity.finish();
    }
}
