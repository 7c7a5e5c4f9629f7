package syvelio.app.share.info;

import java.io.File;

/**
 * A link to share: its address, title, text and picture (an image address or a local file).
 */
public class LinkShareInfo extends ShareInfo {

    public String linkUrl;
    public File imageFile;

    public static class Builder {
        protected final LinkShareInfo info;

        public Builder() {
            this(new LinkShareInfo());
        }

        protected Builder(LinkShareInfo info) {
            this.info = info;
        }

        public Builder setTitle(String title) {
            info.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            info.text = description;
            return this;
        }

        public Builder setUrl(String url) {
            info.linkUrl = url;
            return this;
        }

        public Builder setLinkUrl(String url) {
            return setUrl(url);
        }

        public Builder setImageUrl(String imageUrl) {
            info.imageUrl = imageUrl;
            return this;
        }

        public Builder setImageFile(File imageFile) {
            info.imageFile = imageFile;
            return this;
        }

        public LinkShareInfo build() {
            return info;
        }
    }
}
