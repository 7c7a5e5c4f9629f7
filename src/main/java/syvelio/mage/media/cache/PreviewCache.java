package syvelio.mage.media.cache;

import syvelio.mage.media.beans.MediaElement;

/**
 * {@link MediaElementCache} under the release panel's name.
 */
public class PreviewCache {

    private static final PreviewCache INSTANCE = new PreviewCache();

    public static PreviewCache getInstance() {
        return INSTANCE;
    }

    public MediaElement get(int position) {
        return MediaElementCache.getInstance().getElement(position);
    }
}
