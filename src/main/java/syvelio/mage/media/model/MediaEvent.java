package syvelio.mage.media.model;

import syvelio.mage.media.beans.MediaBean;

/**
 * {@link MediaBean} under the name of the media event callback.
 */
public class MediaEvent extends MediaBean {
}
