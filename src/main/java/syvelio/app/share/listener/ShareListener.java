package syvelio.app.share.listener;

import syvelio.app.share.core.ShareTask;
import syvelio.app.share.info.ShareInfo;
import syvelio.app.share.platform.MageSharePlatform;
import syvelio.app.share.platform.PlatformItem;
import syvelio.app.share.platform.SharePlatform;

/**
 * A share listener under the names the screens use. A share of content reports through
 * onPrepare, onStart, then onSuccess, onError, onCancel or onClientUnavailable (no app for the
 * platform); a share that ShareLauncher runs for a web page reports its task the same way under
 * beforeShare, onStart, onShareSuccess, onShareFailed, onSharedCancel and onClientNotInstall.
 */
public interface ShareListener<T extends ShareInfo> extends syvelio.app.share.callback.ShareListener<T> {

    default void onPrepare(T content, SharePlatform platform) {
    }

    default void onStart(T content, SharePlatform platform) {
    }

    default void onSuccess(T content, SharePlatform platform) {
    }

    default void onError(T content, SharePlatform platform, String message) {
    }

    default void onCancel(T content, SharePlatform platform) {
    }

    default void onClientUnavailable(T content, SharePlatform platform) {
    }

    @Override
    default void onBeforeShare(T info, SharePlatform platform) {
        onPrepare(info, platform);
    }

    @Override
    default void onShareStart(T info, SharePlatform platform) {
        onStart(info, platform);
    }

    @Override
    default void onShareSuccess(T info, SharePlatform platform) {
        onSuccess(info, platform);
    }

    @Override
    default void onShareError(T info, SharePlatform platform, String message) {
        if (MageSharePlatform.MSG_NO_CLIENT.equals(message)) {
            onClientUnavailable(info, platform);
        } else {
            onError(info, platform, message);
        }
    }

    @Override
    default void onShareCancel(T info, SharePlatform platform) {
        onCancel(info, platform);
    }

    default void beforeShare(ShareTask task, PlatformItem platform) {
    }

    default void onStart(ShareTask task, PlatformItem platform) {
    }

    default void onClientNotInstall(ShareTask task, PlatformItem platform) {
    }

    default void onShareSuccess(ShareTask task, PlatformItem platform) {
    }

    default void onShareFailed(ShareTask task, PlatformItem platform, String message) {
    }

    default void onSharedCancel(ShareTask task, PlatformItem platform) {
    }
}
