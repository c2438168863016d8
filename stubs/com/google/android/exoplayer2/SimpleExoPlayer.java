// Stand-in for ExoPlayer's old com.google.android.exoplayer2.SimpleExoPlayer (ExoPlayer 2.x before
// 2.19 is not served). A plain player with no renderer: it holds the media source, the play state
// and the repeat mode, and keeps a play position by the clock while playing. The duration comes
// from probe.MediaInfo for the source's file.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {

    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int repeatMode;
    private boolean released;
    private long durationMs = -1;
    private long positionMs;
    private long playingSince;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        durationMs = -1;
        positionMs = 0;
        playingSince = SystemClock.elapsedRealtime();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady != this.playWhenReady) {
            positionMs = getCurrentPosition();
            playingSince = SystemClock.elapsedRealtime();
            this.playWhenReady = playWhenReady;
        }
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
        positionMs = getCurrentPosition();
        released = true;
        mediaSource = null;
    }

    /**
     * In milliseconds; 0 while nothing is prepared or the file cannot be probed.
     */
    public long getDuration() {
        if (durationMs < 0) {
            Uri uri = mediaSource == null ? null : mediaSource.getUri();
            String path = uri == null ? null : uri.getPath();
            durationMs = path == null ? 0 : probe.MediaInfo.getDuration(path) / 1000;
        }
        return durationMs;
    }

    /**
     * In milliseconds. Wraps at the end when the source loops or a repeat mode is set, else stops
     * at the end.
     */
    public long getCurrentPosition() {
        long pos = positionMs;
        if (playWhenReady && !released && mediaSource != null) {
            pos += SystemClock.elapsedRealtime() - playingSince;
        }
        long duration = mediaSource == null ? 0 : getDuration();
        if (duration > 0 && pos >= duration) {
            pos = (mediaSource.isLooping() || repeatMode != 0) ? pos % duration : duration;
        }
        return pos;
    }
}
