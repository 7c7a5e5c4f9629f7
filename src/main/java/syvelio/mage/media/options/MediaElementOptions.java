package syvelio.mage.media.options;

public class MediaElementOptions {
}
