package syvelio.app.share.info;

/**
 * A mini program page to share: the link share plus the program's id and the page's path.
 */
public class MiniProgramShareInfo extends LinkShareInfo {

    public String miniProgramId;
    public String path;

    public static class Builder {
        private final MiniProgramShareInfo info = new MiniProgramShareInfo();

        public Builder setTitle(String title) { info.title = title; return this; }
        public Builder setDescription(String description) { info.text = description; return this; }
        public Builder setUrl(String url) { info.linkUrl = url; return this; }
        public Builder setImageUrl(String imageUrl) { info.imageUrl = imageUrl; return this; }
        public Builder setPath(String path) { info.path = path; return this; }
        public Builder setMiniProgramId(String id) { info.miniProgramId = id; return this; }

        public MiniProgramShareInfo build() {
            return info;
        }
    }
}
