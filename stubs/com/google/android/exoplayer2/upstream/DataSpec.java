// Stand-in for ExoPlayer's old com.google.android.exoplayer2.upstream.DataSpec (ExoPlayer 2.x before
// 2.19 is not served). Names the media a data source opens: here only its uri.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
