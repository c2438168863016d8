// Stand-in for ExoPlayer's old com.google.android.exoplayer2.source.MediaSource (ExoPlayer 2.x
// before 2.19 is not served). What a player is prepared with. getUri and isLooping are the
// stand-in's own: they let the player stand-in tell which file it plays and whether it loops.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    Uri getUri();

    boolean isLooping();
}
