package syvelio.mage.media.helpers;

import syvelio.mage.media.beans.MediaElement;

/**
 * {@link LocalMediaDbHelper} under the publish screen's name.
 */
public class MediaElementHelper {

    private static final MediaElementHelper INSTANCE = new MediaElementHelper();

    public static MediaElementHelper getInstance() {
        return INSTANCE;
    }

    public void update(MediaElement element) {
        LocalMediaDbHelper.getInstance().update(element);
    }
}
