// Stand-in for ExoPlayer's old com.google.android.exoplayer2.source.ExtractorMediaSource (ExoPlayer
// 2.x before 2.19 is not served). A media source for one file uri, built with the old five-argument
// constructor; it keeps the uri and the data source factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {

    public interface EventListener {
    }

    private final Uri uri;
    final DataSource.Factory dataSourceFactory;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                EventListener eventListener) {
        // The extractors factory, handler and listener are ignored, which ExoPlayer's source would
        // use.
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
