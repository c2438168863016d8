// Stand-in for ExoPlayer's old com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
// (ExoPlayer 2.x before 2.19 is not served). Only handed to ExtractorMediaSource; nothing is
// extracted by the player stand-in.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {

    public DefaultExtractorsFactory() {
    }
}
