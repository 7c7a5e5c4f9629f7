package syvelio.mage.media;

import android.content.Context;

import syvelio.mage.media.model.MediaEvent;

/**
 * {@link MediaManager} under the live room screens' name.
 */
public class MediaStateWatcher extends MediaManager {

    public interface Callback {
        void onMediaEvent(MediaEvent event);
    }

    private Callback callback;

    protected MediaStateWatcher(Context context) {
        super(context);
    }

    public static MediaStateWatcher create(Context context) {
        return new MediaStateWatcher(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onScreenshot(String path, long dateAdded) {
        super.onScreenshot(path, dateAdded);
        if (callback != null) {
            callback.onMediaEvent(fill(new MediaEvent(), path, dateAdded));
        }
    }
}
