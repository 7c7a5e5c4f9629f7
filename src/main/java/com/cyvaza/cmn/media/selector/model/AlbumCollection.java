package com.cyvaza.cmn.media.selector.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;

import com.cyvaza.cmn.media.selector.entity.Album;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the albums on the device (one row for all media first, then one per folder) into an
 * album cursor, off the main thread, and hands it to its callback. Remembers the selected row.
 */
public class AlbumCollection {

    static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    private WeakReference<Context> context;
    private AlbumCallback callback;
    private int currentSelection;

    public void onCreate(Context context, AlbumCallback callback) {
        this.context = new WeakReference<>(context);
        this.callback = callback;
    }

    /** As {@link #onCreate}. */
    public void attach(Context context, AlbumCallback callback) {
        onCreate(context, callback);
    }

    public void load(Context context, AlbumCallback callback) {
        onCreate(context, callback);
    }

    public void onDestroy() {
        callback = null;
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    public void setStateCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;
    }

    public void loadAlbums() {
        LOADER.execute(() -> {
            Context ctx = context == null ? null : context.get();
            if (ctx == null) return;
            Cursor cursor = queryAlbums(ctx);
            AlbumCallback cb = callback;
            if (cb != null) cb.onAlbumLoaded(cursor);
        });
    }

    static Cursor queryAlbums(Context context) {
        // _id: the album lists are CursorAdapters, which need it
        String[] columns = {"_id", Album.COLUMN_ID, Album.COLUMN_NAME, Album.COLUMN_COVER, Album.COLUMN_COUNT};
        MatrixCursor albums = new MatrixCursor(columns);
        Map<String, Object[]> folders = new LinkedHashMap<>();
        String cover = null;
        long total = 0;
        Cursor media = AlbumMediaCollection.queryMedia(context, null);
        if (media != null) {
            while (media.moveToNext()) {
                String path = media.getString(media.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                String bucket = media.getString(media.getColumnIndexOrThrow(Album.COLUMN_ID));
                Object[] row = folders.get(bucket);
                if (row == null) {
                    row = new Object[]{folders.size() + 1, bucket, media.getString(media.getColumnIndexOrThrow(Album.COLUMN_NAME)), path, 0L};
                    folders.put(bucket, row);
                }
                row[4] = (Long) row[4] + 1;
                if (cover == null) cover = path;
                total++;
            }
            media.close();
        }
        albums.addRow(new Object[]{0, Album.ALBUM_ID_ALL, Album.ALBUM_NAME_ALL, cover, total});
        for (Object[] row : folders.values()) {
            albums.addRow(row);
        }
        return albums;
    }

    public interface AlbumCallback {
        void onAlbumLoaded(Cursor cursor);

        void onLoaderReset();
    }
}
