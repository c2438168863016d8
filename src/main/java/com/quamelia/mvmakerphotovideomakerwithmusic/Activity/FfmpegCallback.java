/*
 * Receives ffmpeg events for ActVideoEdit's export and replays each one on the activity's UI
 * thread. Progress goes through ProgressRunnable to progressText. Failure hides the activity's
 * progressDialog, and success runs ShareRunnable with this callback. The fields are fixed at
 * construction, and ProgressRunnable reads progressText from them.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import androidx.appcompat.widget.AppCompatTextView;

import ffmpeg.CommandListener;

import app.media.util.BitmapUtils;
import app.media.util.FileUtils;

public class FfmpegCallback implements CommandListener {

    public final ActVideoEdit activity;
    public final String outputPath;
    public final AppCompatTextView progressText;

    public FfmpegCallback(ActVideoEdit activity, String outputPath, AppCompatTextView progressText) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.progressText = progressText;
    }

    @Override
    public void onProgress(float v) {
        activity.runOnUiThread(new ProgressRunnable(this, v));
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(this::dismissDialog);
    }

    /**
     * Reads activity.progressDialog when it runs, so it hides whichever dialog the activity holds
     * at that moment.
     */
    private void dismissDialog() {
        FileUtils.hideDialog(activity.progressDialog);
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new ShareRunnable(this));
        // Logged on the calling thread, possibly before ShareRunnable has run.
        BitmapUtils.logMessage("ffmpeg", "onSuccess()   ==> ");
    }
}
