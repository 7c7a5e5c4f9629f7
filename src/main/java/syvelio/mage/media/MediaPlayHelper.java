package syvelio.mage.media;

public class MediaPlayHelper {
}
