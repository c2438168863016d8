package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.content.Intent;

import app.media.util.AdHelper;
import app.media.util.FileUtils;
import app.media.maker.model.EditParams;

/**
 * Runs after a successful export, closing the dialog and clearing the temp folder before queuing
 * the share screen.
 */
public class ShareRunnable implements Runnable {

    public final FfmpegCallback callback;

    public ShareRunnable(FfmpegCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        FileUtils.hideDialog(callback.activity.progressDialog);

        FileUtils.clearTempFolder(callback.activity);

        AdHelper.pendingAction = () -> openShare(callback.outputPath);

        AdHelper.show(callback.activity);
    }

    /**
     * Finishes the editor after starting the share screen, so going back does not return here.
     */
    private void openShare(String path) {
        EditParams intentData = new EditParams();
        intentData.setSaved(true);
        intentData.setVideoPath(path);
        Intent intent = new Intent(callback.activity, ActShareVideo.class);
        intent.putExtra("mIntentData", intentData);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
