/*
 * Stands in for the media store. The static install and add methods fill one row list, and the
 * provider instance that Robolectric creates answers queries from it. Each row holds the table
 * uri, file path, folder, last-modified time and duration. A query keeps the rows of the asked
 * table, orders them newest first and maps each asked column from the row; inserts, updates and
 * deletes change nothing.
 */
package com.quamelia.mvmakerphotovideomakerwithmusic;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The host's media store: Robolectric has none, so the tests register this provider under the
 * "media" authority and fill it with files they make. Rows are answered newest first.
 */
public class MediaStoreHost extends ContentProvider {
    /**
     * Shared by every provider instance and every test, which is why install clears it.
     */
    private static final List<Object[]> rows = new ArrayList<>();

    /** Registers the provider and forgets earlier rows. */
    public static void install() {
        rows.clear();
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    /** Adds a file to the table of the given content uri (images, video or audio), in the named folder. */
    public static void add(Uri table, File file, String folder, long durationMs) {
        // lastModified is read at add time and is 0 for a missing file; the duration is stored as
        // given.
        rows.add(new Object[]{table.toString(), file.getPath(), folder, file.lastModified(), durationMs});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A null projection gets a default column set; selection, args and sortOrder are never
        // read.
        String[] columns = projection != null ? projection
                : new String[]{"_id", "_data", "bucket_display_name", "datetaken", "date_added", "duration", "title"};
        MatrixCursor cursor = new MatrixCursor(columns);
        List<Object[]> table = new ArrayList<>();
        for (Object[] row : rows) {
            if (row[0].equals(uri.toString())) {
                table.add(row);
            }
        }
        // Newest first by row[3]: files with lastModified 100 and 200 come back with 200 first.
        table.sort((a, b) -> Long.compare((Long) b[3], (Long) a[3]));
        for (Object[] row : table) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = value(columns[i], row);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static Object value(String column, Object[] row) {
        switch (column) {
            // The row's place in the whole list plus one, so ids do not change with the table
            // filter or the sort: the second row added has id 2 wherever it lands.
            case "_id": return rows.indexOf(row) + 1;
            case "_data": return row[1];
            case "bucket_display_name": return row[2];
            case "datetaken": case "date_added": case "date_modified": return row[3];
            case "duration": return row[4];
            case "title": case "_display_name": return new File((String) row[1]).getName();
            // Columns outside this set read as null.
            default: return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
