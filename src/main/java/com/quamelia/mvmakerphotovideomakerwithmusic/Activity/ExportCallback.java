/*
 * Receives ffmpeg progress and completion for one multi-image export and applies it on the
 * activity's UI thread. Progress updates the dialog's percentage text, failure closes the dialog,
 * and success hands off to ShareRunnable.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.util.Log;
import android.widget.TextView;

import ffmpeg.CommandListener;

import app.media.util.FileUtils;

public class ExportCallback implements CommandListener {

    public final ActMultiImage activity;
    public final String videoPath;
    public final TextView progressText;

    public ExportCallback(ActMultiImage activity, String videoPath, TextView progressText) {
        this.activity = activity;
        this.videoPath = videoPath;
        this.progressText = progressText;
    }

    @Override
    public void onProgress(float progress) {
        activity.runOnUiThread(() -> {
            // progress is a fraction: 0.42 becomes 42 %. Values outside 0–100 are logged, not
            // shown.
            int n = (int) (progress * 100);
            if (n >= 0 && n <= 100) {
                progressText.setText(n + " %");
            } else {
                Log.w("ffmpeg", "onProgress() ********************" + n + "********************");
            }
        });
    }


    @Override
    public void onFailure() {
        // Only the dialog is closed, and no message is shown.
        activity.runOnUiThread(() -> {
            hideDialog();

        });

    }

    private void hideDialog() {
        FileUtils.hideDialog(ActMultiImage.getProgressDialog(activity));
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new ShareRunnable(this));
        Log.w("ffmpeg", "onSuccess()   ==> ");
    }
}
