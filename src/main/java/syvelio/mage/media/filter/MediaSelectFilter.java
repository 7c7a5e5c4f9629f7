package syvelio.mage.media.filter;

public abstract class MediaSelectFilter {
}
