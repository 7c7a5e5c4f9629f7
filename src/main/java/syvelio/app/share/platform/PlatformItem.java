package syvelio.app.share.platform;

/** A share target as a share listener sees it. */
public interface PlatformItem {
    String getName();
}
