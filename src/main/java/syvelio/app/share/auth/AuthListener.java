package syvelio.app.share.auth;

import syvelio.app.share.platform.MageSharePlatform;

import java.util.Map;

/**
 * Progress of a sign-in with an outside platform; on completion, the user's data on it (uid, ...).
 */
public interface AuthListener {

    void onStart(MageSharePlatform platform);

    void onComplete(MageSharePlatform platform, int operationFrom, Map<String, String> data);

    void onError(MageSharePlatform platform, int operationFrom, Throwable error);

    void onCancel(MageSharePlatform platform, int operationFrom);
}
