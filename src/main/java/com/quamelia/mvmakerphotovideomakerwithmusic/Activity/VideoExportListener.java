/*
 * Receives callbacks from the ffmpeg CommandRunner and moves each one onto the activity's UI
 * thread. Progress updates the dialog text, success starts the share flow, and failure only closes
 * the dialog.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.widget.TextView;

import ffmpeg.CommandListener;

import app.media.util.BitmapUtils;
import app.media.util.FileUtils;

public class VideoExportListener implements CommandListener {
    public final ActSingleImage activity;
    public final String videoPath;
    public final TextView progressView;

    public VideoExportListener(ActSingleImage activity, String videoPath, TextView progressView) {
        this.activity = activity;
        this.videoPath = videoPath;
        this.progressView = progressView;
    }

    private void hideDialog() {
        FileUtils.hideDialog(activity.loadingDialog);
    }

    @Override
    public void onProgress(float progress) {
        // ffmpeg reports progress off the UI thread, so the TextView is updated through
        // runOnUiThread.
        activity.runOnUiThread(new ProgressUpdateTask(this, progress));
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new ShareVideoTask(this));
        BitmapUtils.logMessage("ffmpeg","onSuccess()   ==> ");
    }

    @Override
    public void onFailure() {
        // On failure the loading dialog is closed and nothing else happens; the partial output
        // file and temp files are left in place.
        activity.runOnUiThread(this::hideDialog);
    }
}
