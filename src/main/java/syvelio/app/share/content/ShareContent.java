package syvelio.app.share.content;

import syvelio.app.share.info.LinkShareInfo;

/** A link to share with its title, description and picture. */
public class ShareContent extends LinkShareInfo {

    /** The text under the title; the same as {@link #text}, under the name the screens set. */
    public String description;

    public static class Builder extends LinkShareInfo.Builder {
        public Builder() {
            super(new ShareContent());
        }

        @Override
        public Builder setDescription(String description) {
            ((ShareContent) info).description = description;
            super.setDescription(description);
            return this;
        }

        @Override
        public ShareContent build() {
            return (ShareContent) super.build();
        }
    }
}
