/*
 * Shows one ffmpeg progress value, a fraction, as a whole-number percentage in the export dialog;
 * it is run on the UI thread by VideoExportListener.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.util.Log;

public class ProgressUpdateTask implements Runnable {
    public final VideoExportListener exportListener;
    public final float progress;

    public ProgressUpdateTask(VideoExportListener exportListener, float progress) {
        this.exportListener = exportListener;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The cast truncates, so 0.456 shows as 45 %. Values outside 0 to 100 are logged instead
        // of shown.
        int progressPercentage = (int) (progress * 100);
        if (progressPercentage >= 0 && progressPercentage <= 100) {
            exportListener.progressView.setText(progressPercentage + " %");
        } else {
            Log.w("ffmpeg", "onProgress() ********************" + progressPercentage + "********************");
        }
    }
}
