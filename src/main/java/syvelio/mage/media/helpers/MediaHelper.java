package syvelio.mage.media.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import syvelio.mage.MageContext;
import syvelio.mage.media.beans.MediaAlbum;
import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.media.options.MediaAlbumOptions;
import syvelio.mage.media.options.MediaElementOptions;

/**
 * Reads the device's images and videos from the media store: the albums (buckets, newest file as
 * cover, led by the "all media" album) and the elements of one album, newest first. It also holds
 * the callback that hears a finished pick, and hands selection calls to
 * {@link MediaSelectionHelper}.
 */
public class MediaHelper {

    /** Hears the albums once they are read. */
    public interface LoadCallback {
        void onAlbumsLoaded(List<MediaAlbum> albums);
    }

    /** Hears the elements a pick ends with. */
    public interface Callback {
        void onMediaSelected(ArrayList<MediaElement> elements);
    }

    private static final MediaHelper INSTANCE = new MediaHelper();

    private static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MediaAlbum> albums = new ArrayList<>();
    private Callback callback;

    public static MediaHelper getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Hands the picked elements to the callback; false when no callback is set. */
    public boolean deliver(ArrayList<MediaElement> elements) {
        if (callback == null) {
            return false;
        }
        callback.onMediaSelected(elements);
        return true;
    }

    /** Drops the callback, the albums read and the selection. */
    public void clear() {
        callback = null;
        synchronized (albums) {
            albums.clear();
        }
        MediaSelectionHelper.getInstance().clearSelection();
    }

    public void reset() {
        clear();
    }

    public ArrayList<MediaElement> getSelectedElements() {
        return MediaSelectionHelper.getInstance().getSelectedElements();
    }

    public boolean deselect(MediaElement element) {
        return MediaSelectionHelper.getInstance().deselect(element);
    }

    /** A release drops the element from the selection. */
    public boolean release(MediaElement element) {
        return deselect(element);
    }

    public List<MediaAlbum> getAlbums() {
        synchronized (albums) {
            return new ArrayList<>(albums);
        }
    }

    /** Reads all albums (images and videos) off the main thread; the callback hears them on it. */
    public void loadAlbums(final LoadCallback loadCallback) {
        final MediaAlbumOptions options = new MediaAlbumOptions(2);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaAlbum> result = queryAlbums(context(), options);
                synchronized (albums) {
                    albums.clear();
                    albums.addAll(result);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadCallback != null) {
                            loadCallback.onAlbumsLoaded(result);
                        }
                    }
                });
            }
        }, "media-albums").start();
    }

    /** The albums the options ask for, the "all media" album first when it is shown. */
    public List<MediaAlbum> queryAlbums(Context context, MediaAlbumOptions options) {
        List<MediaElement> all = queryMedia(context, options.getElementType() != 3, options.hasVideo(),
                options.getMediaFilter());
        LinkedHashMap<String, MediaAlbum> buckets = new LinkedHashMap<>();
        List<MediaAlbum> result = new ArrayList<>();
        if (options.isShowAllAlbum() && !all.isEmpty()) {
            MediaAlbum allAlbum = new MediaAlbum();
            allAlbum.setId(MediaAlbum.ALL_MEDIA_ID);
            allAlbum.setName(options.getAllAlbumName());
            allAlbum.setAllMediaAlbum(true);
            allAlbum.setCoverPath(all.get(0).getPath());
            allAlbum.setCount(all.size());
            result.add(allAlbum);
        }
        String filter = options.getAlbumFilter();
        for (MediaElement element : all) {
            MediaAlbum album = buckets.get(element.getAlbumId());
            if (album == null) {
                album = new MediaAlbum();
                album.setId(element.getAlbumId());
                album.setName(element.getAlbumName());
                album.setCoverPath(element.getPath());
                buckets.put(element.getAlbumId(), album);
            }
            album.setCount(album.getCount() + 1);
        }
        for (MediaAlbum album : buckets.values()) {
            if (filter == null || filter.length() == 0
                    || (album.getName() != null && album.getName().contains(filter))) {
                result.add(album);
            }
        }
        return result;
    }

    /**
     * The elements of the options' album, newest first. The file a crop or edit replaced comes
     * back selected, with the new file as its result.
     */
    public ArrayList<MediaElement> queryElements(Context context, MediaElementOptions options) {
        MediaAlbum album = options.getAlbum();
        boolean all = album == null || album.isAllMediaAlbum() || MediaAlbum.ALL_MEDIA_ID.equals(album.getId());
        ArrayList<MediaElement> result = new ArrayList<>();
        for (MediaElement element : queryMedia(context, options.isLoadImage(), options.isLoadVideo(), null)) {
            if (all || album.getId().equals(element.getAlbumId())) {
                result.add(element);
            }
        }
        String replaced = options.getReplacedPath();
        if (replaced != null) {
            for (MediaElement element : result) {
                if (replaced.equals(element.getPath())) {
                    element.setCropPath(options.getReplacementPath());
                    element.setResultPath(options.getReplacementPath());
                    MediaSelectionHelper.getInstance().select(element);
                }
            }
        }
        return result;
    }

    private List<MediaElement> queryMedia(Context context, boolean images, boolean videos, String mimeFilter) {
        List<MediaElement> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        ContentResolver resolver = context.getContentResolver();
        if (images) {
            read(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaElement.TYPE_IMAGE, mimeFilter, result);
        }
        if (videos) {
            read(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaElement.TYPE_VIDEO, mimeFilter, result);
        }
        Collections.sort(result, new Comparator<MediaElement>() {
            @Override
            public int compare(MediaElement a, MediaElement b) {
                return Long.compare(b.getDateAdded(), a.getDateAdded());
            }
        });
        return result;
    }

    private void read(ContentResolver resolver, Uri uri, int type, String mimeFilter, List<MediaElement> out) {
        String[] projection = PROJECTION;
        if (type == MediaElement.TYPE_VIDEO) {
            projection = java.util.Arrays.copyOf(PROJECTION, PROJECTION.length + 1);
            projection[PROJECTION.length] = MediaStore.Video.VideoColumns.DURATION;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                String mime = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                if (path == null || (mimeFilter != null && mimeFilter.length() > 0
                        && (mime == null || !mime.contains(mimeFilter)))) {
                    continue;
                }
                MediaElement element = new MediaElement();
                element.setElementId(type + ":" + cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
                element.setPath(path);
                element.setMimeType(mime);
                element.setMediaType(type);
                element.setAlbumId(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID)));
                element.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)));
                element.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)));
                element.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
                element.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)));
                if (type == MediaElement.TYPE_VIDEO) {
                    element.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)));
                }
                element.setAlbumName(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)));
                out.add(element);
            }
        } catch (RuntimeException e) {
            // No media store (or no read permission): the list stays as read so far.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static Context context() {
        return MageContext.getInstance().getContext();
    }
}
