package syvelio.mage.media.model;

import syvelio.mage.media.beans.MediaBean;

/**
 * {@link MediaBean} under the name of the media change listener.
 */
public class MediaInfo extends MediaBean {
}
