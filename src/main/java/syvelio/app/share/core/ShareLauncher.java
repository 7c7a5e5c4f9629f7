package syvelio.app.share.core;

import android.app.Activity;

import syvelio.app.share.callback.ShareCallback;
import syvelio.app.share.listener.ShareListener;
import syvelio.app.share.platform.MageSharePlatform;
import syvelio.app.share.platform.PlatformItem;
import syvelio.app.share.platform.SharePlatform;

/**
 * Shares what a web page asked for: one platform at once, several through the share panel. Each
 * platform shares its own JSON (MageSharePlatform.shareData); the listener hears of the task.
 */
public class ShareLauncher {

    public void share(Activity activity, final ShareListener listener, MageSharePlatform... platforms) {
        final ShareTask task = new ShareTask();
        task.shareViaCustomPlatforms(activity, new ShareCallback<ShareTask>() {
            @Override
            public void onShareStart(ShareTask info, SharePlatform platform) {
                info.setShareData(platform instanceof MageSharePlatform ? ((MageSharePlatform) platform).shareData : null);
                listener.beforeShare(info, (PlatformItem) platform);
                listener.onStart(info, (PlatformItem) platform);
            }

            @Override
            public void onShareSuccess(ShareTask info, SharePlatform platform) {
                listener.onShareSuccess(info, (PlatformItem) platform);
            }

            @Override
            public void onShareError(ShareTask info, SharePlatform platform, String message) {
                if (MageSharePlatform.MSG_NO_CLIENT.equals(message)) {
                    listener.onClientNotInstall(info, platform);
                } else {
                    listener.onShareFailed(info, platform, message);
                }
            }

            @Override
            public void onShareCancel(ShareTask info, SharePlatform platform) {
                listener.onSharedCancel(info, (PlatformItem) platform);
            }
        }, platforms);
    }
}
