package syvelio.mage.media;

public class MediaStateWatcher {
}
