/*
 * Runs on the UI thread after a successful export: it closes the loading dialog, clears the temp
 * folder and stores the opening of ActShareVideo in AdHelper.pendingAction before calling
 * showInterstitialAd.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic.Activity;

import android.content.Intent;

import app.media.model.EditParams;
import app.media.util.AdHelper;
import app.media.util.FileUtils;

public class ShareVideoTask implements Runnable {
    public final VideoExportListener exportListener;

    public ShareVideoTask(VideoExportListener exportListener) {
        this.exportListener = exportListener;
    }

    /**
     * Sends the new video's path to ActShareVideo, flagged as a created video, then finishes
     * ActSingleImage so back does not return to the editor.
     */
    private void startShareActivity(String videoPath) {
        EditParams intentData = new EditParams();
        intentData.setVideoCreated(true);
        intentData.setVideoPath(videoPath);
        Intent intent = new Intent(exportListener.activity, ActShareVideo.class);
        intent.putExtra("mIntentData", intentData);
        exportListener.activity.startActivity(intent);
        exportListener.activity.finish();
    }

    @Override
    public void run() {
        FileUtils.hideDialog(exportListener.activity.loadingDialog);
        FileUtils.clearTempFolder(exportListener.activity);

        // The path is copied into a local so the stored lambda captures the value itself.
        String videoPath = exportListener.videoPath;
        AdHelper.pendingAction = () -> this.startShareActivity(videoPath);
        AdHelper.showInterstitialAd(exportListener.activity);
    }
}
