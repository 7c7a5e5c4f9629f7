package syvelio.mage.media;

public class MediaManager {
}
