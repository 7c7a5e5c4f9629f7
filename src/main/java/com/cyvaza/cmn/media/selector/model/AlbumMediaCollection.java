package com.cyvaza.cmn.media.selector.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.provider.MediaStore;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Album;
import com.cyvaza.cmn.media.selector.entity.Media;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the media of one album, newest first, off the main thread (with a capture row first when
 * the camera is offered) and hands the cursor to its callback.
 */
public class AlbumMediaCollection {

    static final String[] PROJECTION = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, "duration",
            Album.COLUMN_ID, Album.COLUMN_NAME, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};

    private WeakReference<Context> context;
    private AlbumMediaCallback callback;

    public void onCreate(Context context, AlbumMediaCallback callback) {
        this.context = new WeakReference<>(context);
        this.callback = callback;
    }

    /** As {@link #onCreate}. */
    public void load(Context context, AlbumMediaCallback callback) {
        onCreate(context, callback);
    }

    public void onDestroy() {
        callback = null;
    }

    public void load(Album album, boolean enableCapture) {
        AlbumCollection.LOADER.execute(() -> {
            Context ctx = context == null ? null : context.get();
            if (ctx == null) return;
            Cursor cursor = queryMedia(ctx, album.isAll() ? null : album.getId());
            if (enableCapture && album.isAll()) {
                MatrixCursor capture = new MatrixCursor(PROJECTION);
                capture.addRow(new Object[]{Media.ITEM_ID_CAPTURE, "", "Capture", 0, 0, Album.ALBUM_ID_ALL, "", 0, 0});
                cursor = cursor == null ? capture : new MergeCursor(new Cursor[]{capture, cursor});
            }
            AlbumMediaCallback cb = callback;
            if (cb != null) cb.onMediaLoaded(cursor);
        });
    }

    /**
     * The media of one folder (all folders when bucketId is null): pictures and videos for media
     * type 0, videos for 1, pictures for the others; the config's own selection replaces the type.
     */
    static Cursor queryMedia(Context context, String bucketId) {
        MediaSelectorConfig config = MediaSelectorConfig.getInstance();
        List<String> args = new ArrayList<>();
        String selection = config.mediaType == 1 ? "media_type=3" : config.mediaType == 0 && config.selection == null
                ? "(media_type=1 OR media_type=3)" : "media_type=1";
        if (config.selection != null) {
            selection = "(" + config.selection + ")";
            args.addAll(Arrays.asList(config.selectionArgs));
        }
        selection += " AND _size>0";
        if (bucketId != null) {
            selection += " AND bucket_id=?";
            args.add(bucketId);
        }
        try {
            return context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    PROJECTION, selection, args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (RuntimeException e) {
            return null;
        }
    }

    public interface AlbumMediaCallback {
        void onMediaLoaded(Cursor cursor);

        void onMediaLoaderReset();
    }

    public void attach(Context context, AlbumMediaCallback callback) {
        onCreate(context, callback);
    }
}
