package syvelio.app.share.params;

import android.app.Activity;

import syvelio.app.share.callback.ShareCallback;
import syvelio.app.share.info.LinkShareInfo;
import syvelio.app.share.platform.SharePlatform;

/**
 * Share content given as title, text and picture (an image address or a drawable of the app),
 * shared as a link share.
 */
@SuppressWarnings("rawtypes")
public class ShareParams {

    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public int imageResId;

    public static class Builder {
        private final ShareParams params = new ShareParams();

        public Builder setTitle(String title) { params.title = title; return this; }
        public Builder setContent(String content) { params.content = content; return this; }
        public Builder setUrl(String url) { params.url = url; return this; }

        public ShareParams build() {
            return params;
        }
    }

    public void share(Activity activity, ShareCallback callback, SharePlatform[] platforms) {
        LinkShareInfo info = new LinkShareInfo.Builder()
                .setTitle(title)
                .setDescription(content)
                .setUrl(url)
                .setImageUrl(imageUrl)
                .build();
        info.shareViaPlatforms(activity, callback, platforms);
    }
}
