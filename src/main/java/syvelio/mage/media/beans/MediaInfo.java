package syvelio.mage.media.beans;

/**
 * {@link MediaBean} under the name of the added-media listener.
 */
public class MediaInfo extends MediaBean {
}
