// Stand-in for ExoPlayer's old com.google.android.exoplayer2.trackselection.DefaultTrackSelector
// (ExoPlayer 2.x before 2.19 is not served). Only built from a track selection factory and handed
// to ExoPlayerFactory; the player stand-in selects no tracks.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    final AdaptiveTrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
