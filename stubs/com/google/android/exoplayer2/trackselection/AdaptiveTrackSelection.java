// Stand-in for ExoPlayer's old com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
// (ExoPlayer 2.x before 2.19 is not served). Only its Factory is built, from a bandwidth meter,
// and handed to the track selector.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {

    public static final class Factory {
        final DefaultBandwidthMeter bandwidthMeter;

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
