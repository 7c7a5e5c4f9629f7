package syvelio.app.share.platform;

import syvelio.app.share.callback.ShareCallback;
import syvelio.app.share.callback.ShareListener;
import syvelio.app.share.info.ShareInfo;
import syvelio.app.share.ui.MageSharePanel;
import syvelio.mage.log.Logger;

/**
 * The outside platforms the framework shares to and signs in with. Their SDKs and apps are outside
 * services that this build has no client for, so a share to them reports that the client is not
 * available.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public enum MageSharePlatform implements SharePlatform {

    WECHAT("微信"),
    WECHAT_CIRCLE("朋友圈"),
    WECHAT_MINI("微信小程序"),
    WEIBO("微博");

    public static final String MSG_NO_CLIENT = "分享客户端不可用";

    private final String platformName;

    /** What a web page asked to share here, as JSON (see PlatformFactory). */
    public String shareData;

    MageSharePlatform(String platformName) {
        this.platformName = platformName;
    }

    @Override
    public int getIconResId() {
        return android.R.drawable.ic_menu_share;
    }

    @Override
    public String getPlatformName() {
        return platformName;
    }

    @Override
    public void share(ShareInfo info, ShareCallback callback) {
        Logger.warn("MageSharePlatform", name() + ": no client");
        if (callback instanceof ShareListener) {
            ((ShareListener) callback).onBeforeShare(info, this);
        }
        if (callback != null) {
            callback.onShareStart(info, this);
            callback.onShareError(info, this, MSG_NO_CLIENT);
        }
        if (callback instanceof ShareListener) {
            ((ShareListener) callback).onShareComplete(info, this);
        }
    }

    @Override
    public void shareWithPanel(ShareInfo info, ShareCallback callback, MageSharePanel panel) {
        if (panel != null) {
            panel.dismiss();
        }
        share(info, callback);
    }
}
