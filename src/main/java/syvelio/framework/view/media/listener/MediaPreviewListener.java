package syvelio.framework.view.media.listener;

import syvelio.mage.media.beans.MediaElement;

/**
 * Hears the element tapped in a {@link syvelio.framework.view.media.MediaElementView}, to preview it.
 */
public interface MediaPreviewListener {

    void onPreview(MediaElement element);
}
