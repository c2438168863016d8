/*
 * Carries one progress value from FfmpegCallback to the UI thread and shows it as a whole
 * percentage in the callback's progressText.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.util.Log;

public class ProgressRunnable implements Runnable {

    public final FfmpegCallback callback;
    public final float progress;

    public ProgressRunnable(FfmpegCallback callback, float progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The cast truncates, so 0.999 is shown as "99 %". Values outside 0 to 100 are only logged
        // and leave the text unchanged.
        int percentProgress = (int) (progress * 100);
        if (percentProgress >= 0 && percentProgress <= 100) {
            callback.progressText.setText(percentProgress + " %");
        } else {
            Log.w("ffmpeg", "onProgress() ********************" + percentProgress + "********************");
        }
    }
}
