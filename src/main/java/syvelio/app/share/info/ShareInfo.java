package syvelio.app.share.info;

import android.app.Activity;

import syvelio.app.share.callback.ShareCallback;
import syvelio.app.share.platform.SharePlatform;
import syvelio.app.share.ui.MageSharePanel;

import java.util.Arrays;

/**
 * Content to share. With one platform it goes there at once; with several, a share panel lets the
 * user pick one.
 */
@SuppressWarnings({"rawtypes"})
public abstract class ShareInfo {

    public String title;
    public String text;
    public String imageUrl;

    public void shareViaPlatforms(Activity activity, ShareCallback callback, SharePlatform[] platforms) {
        shareViaCustomPlatforms(activity, callback, platforms);
    }

    public void shareViaCustomPlatforms(Activity activity, ShareCallback callback, SharePlatform... platforms) {
        if (platforms == null || platforms.length == 0) {
            return;
        }
        if (platforms.length == 1) {
            platforms[0].share(this, callback);
            return;
        }
        new MageSharePanel(activity, this, callback, Arrays.asList(platforms)).show();
    }
}
