// Stand-in for ExoPlayer's old com.google.android.exoplayer2.SimpleExoPlayer (ExoPlayer 2.x before
// 2.19 is not served). A plain player with no renderer: it holds the media source, the play state
// and the repeat mode.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {

    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int repeatMode;
    private boolean released;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        // Only keeps the source; unlike ExoPlayer, nothing is loaded and the player never changes
        // state.
        this.mediaSource = mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady && !released;
    }

    /**
     * 0 off, 1 one, 2 all (Player.REPEAT_MODE_*).
     */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void release() {
        released = true;
        mediaSource = null;
    }
}
