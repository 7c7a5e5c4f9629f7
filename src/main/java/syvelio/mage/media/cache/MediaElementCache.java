package syvelio.mage.media.cache;

public class MediaElementCache {
}
