package syvelio.mage.media.beans;

public class MediaInfo {
}
