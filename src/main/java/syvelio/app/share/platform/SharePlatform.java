package syvelio.app.share.platform;

import syvelio.app.share.callback.ShareCallback;
import syvelio.app.share.info.ShareInfo;
import syvelio.app.share.ui.MageSharePanel;

/**
 * A place content can be shared to: its icon and name for the share panel, and the share itself,
 * which reports to the callback.
 */
public interface SharePlatform extends PlatformItem {

    int getIconResId();

    String getPlatformName();

    void share(ShareInfo info, ShareCallback callback);

    /** Shares from the share panel (which the platform closes when it starts). */
    void shareWithPanel(ShareInfo info, ShareCallback callback, MageSharePanel panel);

    @Override
    default String getName() {
        return getPlatformName();
    }
}
