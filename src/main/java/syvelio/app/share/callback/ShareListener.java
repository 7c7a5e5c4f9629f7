package syvelio.app.share.callback;

import syvelio.app.share.info.ShareInfo;
import syvelio.app.share.platform.SharePlatform;

/**
 * A share callback that may also adapt the content to the platform just before it is sent, and
 * hears when the share has ended whichever way.
 */
public interface ShareListener<T extends ShareInfo> extends ShareCallback<T> {

    default void onBeforeShare(T info, SharePlatform platform) {
    }

    default void onShareComplete(T info, SharePlatform platform) {
    }
}
