package syvelio.mage.media;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import syvelio.mage.media.beans.MediaBean;
import syvelio.mage.media.beans.MediaInfo;
import syvelio.mage.media.model.MediaEvent;

/**
 * Watches the media store for screenshots while started: when a new image whose path names a
 * screenshot is added (within ten seconds), each listener set hears it once. Screens start it
 * when they show and stop it when they hide.
 */
public class MediaManager {

    public interface MediaListener {
        void onMediaAdded(MediaInfo mediaInfo);
    }

    public interface MediaCallback {
        void onMediaEvent(MediaEvent event);
    }

    public interface OnMediaChangeListener {
        void onChange(syvelio.mage.media.model.MediaInfo event);
    }

    public interface OnMediaListener {
        void onMediaEvent(MediaBean mediaBean);
    }

    private static final long RECENT_SECONDS = 10;

    private final Context context;
    private ContentObserver observer;
    private String lastPath;
    private MediaListener mediaListener;
    private MediaCallback mediaCallback;
    private OnMediaChangeListener changeListener;
    private OnMediaListener onMediaListener;

    protected MediaManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static MediaManager create(Context context) {
        return new MediaManager(context);
    }

    public static MediaManager with(Context context) {
        return create(context);
    }

    public void setListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public void setListener(OnMediaChangeListener listener) {
        this.changeListener = listener;
    }

    public void setListener(OnMediaListener listener) {
        this.onMediaListener = listener;
    }

    public void setCallback(MediaCallback callback) {
        this.mediaCallback = callback;
    }

    public boolean isStarted() {
        return observer != null;
    }

    public void start() {
        if (observer != null) {
            return;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkNewest();
            }
        };
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    public void register() {
        start();
    }

    public void unregister() {
        stop();
    }

    public void resume() {
        start();
    }

    public void pause() {
        stop();
    }

    /** Reads the newest image and reports it when it is a fresh screenshot not reported yet. */
    protected void checkNewest() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED},
                    null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            long now = System.currentTimeMillis() / 1000;
            if (path != null && path.toLowerCase().contains("screenshot") && !path.equals(lastPath)
                    && Math.abs(now - added) <= RECENT_SECONDS) {
                lastPath = path;
                onScreenshot(path, added);
            }
        } catch (RuntimeException e) {
            // No media store or no permission to read it: nothing to report.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    protected void onScreenshot(String path, long dateAdded) {
        if (mediaListener != null) {
            mediaListener.onMediaAdded(fill(new MediaInfo(), path, dateAdded));
        }
        if (mediaCallback != null) {
            mediaCallback.onMediaEvent(fill(new MediaEvent(), path, dateAdded));
        }
        if (changeListener != null) {
            changeListener.onChange(fill(new syvelio.mage.media.model.MediaInfo(), path, dateAdded));
        }
        if (onMediaListener != null) {
            onMediaListener.onMediaEvent(fill(new MediaBean(), path, dateAdded));
        }
    }

    protected static <T extends MediaBean> T fill(T bean, String path, long dateAdded) {
        bean.setPath(path);
        bean.setDateAdded(dateAdded);
        return bean;
    }
}
