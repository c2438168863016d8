// Stand-in for ExoPlayer's old com.google.android.exoplayer2.ExoPlayerFactory (ExoPlayer 2.x before
// 2.19 is not served). Makes the plain player stand-in.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        // Both arguments are ignored, unlike ExoPlayer.
        return new SimpleExoPlayer();
    }
}
