// Stand-in for ExoPlayer's old com.google.android.exoplayer2.upstream.FileDataSource (ExoPlayer 2.x
// before 2.19 is not served). Opening checks that the DataSpec's file can be read and keeps its
// uri; no data is read (the player stand-in renders nothing).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

public final class FileDataSource implements DataSource {

    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(String message) {
            super(message);
        }
    }

    private Uri uri;

    public FileDataSource() {
    }

    /**
     * Returns the file's length in bytes. The uri is kept even when the file cannot be read, so
     * getUri names what was asked for.
     */
    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        uri = dataSpec.uri;
        String path = uri.getPath();
        File f = path == null ? null : new File(path);
        if (f == null || !f.isFile() || !f.canRead()) {
            throw new FileDataSourceException("cannot read " + uri);
        }
        // Always the whole length; ExoPlayer's open returns the bytes left from the spec's
        // position and also opens the file for reading.
        return f.length();
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /**
     * Nothing is held open here; the uri is dropped, as ExoPlayer's close does.
     */
    @Override
    public void close() throws FileDataSourceException {
        uri = null;
    }
}
