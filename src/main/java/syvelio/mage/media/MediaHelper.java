package syvelio.mage.media;

import android.content.Context;

import syvelio.mage.media.beans.MediaBean;

/**
 * {@link MediaManager} under the profile and rank list screens' name.
 */
public class MediaHelper extends MediaManager {

    public interface Listener {
        void onPlayStateChanged(MediaBean media);
    }

    private Listener listener;

    protected MediaHelper(Context context) {
        super(context);
    }

    public static MediaHelper create(Context context) {
        return new MediaHelper(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScreenshot(String path, long dateAdded) {
        super.onScreenshot(path, dateAdded);
        if (listener != null) {
            listener.onPlayStateChanged(fill(new MediaBean(), path, dateAdded));
        }
    }
}
