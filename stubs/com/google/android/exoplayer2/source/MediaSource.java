// Stand-in for ExoPlayer's old com.google.android.exoplayer2.source.MediaSource (ExoPlayer 2.x
// before 2.19 is not served). What a player is prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
