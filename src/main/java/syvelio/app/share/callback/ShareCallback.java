package syvelio.app.share.callback;

import syvelio.app.share.info.ShareInfo;
import syvelio.app.share.platform.SharePlatform;

/**
 * Progress of one share of info to a platform.
 */
public interface ShareCallback<T extends ShareInfo> {

    default void onShareStart(T info, SharePlatform platform) {
    }

    void onShareSuccess(T info, SharePlatform platform);

    void onShareError(T info, SharePlatform platform, String message);

    default void onShareCancel(T info, SharePlatform platform) {
    }
}
