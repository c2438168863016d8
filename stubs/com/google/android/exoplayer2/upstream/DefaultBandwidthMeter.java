// Stand-in for ExoPlayer's old com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
// (ExoPlayer 2.x before 2.19 is not served). Only built and handed to the track selection
// factory; local files need no bandwidth estimate.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}
