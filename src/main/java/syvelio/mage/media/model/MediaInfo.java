package syvelio.mage.media.model;

public class MediaInfo {
}
