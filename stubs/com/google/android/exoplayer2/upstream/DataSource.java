// Stand-in for ExoPlayer's old com.google.android.exoplayer2.upstream.DataSource (ExoPlayer 2.x
// before 2.19 is not served). A source of media data that is opened on a DataSpec; its Factory
// hands data sources to a media source.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/**
 * Lacks ExoPlayer's read method.
 */
public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    long open(DataSpec dataSpec) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
