// Stand-in for ExoPlayer's old com.google.android.exoplayer2.source.LoopingMediaSource (ExoPlayer
// 2.x before 2.19 is not served). Wraps a media source so that it plays over and over.
package com.google.android.exoplayer2.source;

public final class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        // Nothing loops here, unlike ExoPlayer.
        this.childSource = childSource;
    }
}
