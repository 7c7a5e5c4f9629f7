package com.cyvaza.cmn.media.selector;

import com.cyvaza.cmn.media.selector.entity.Media;

/**
 * The media selector's settings under the name the avatar and life photo dialogs use: each
 * MediaSelectorConfig instance is one of these.
 */
public class MediaLoaderConfig extends MediaSelectorConfig {

    public static MediaLoaderConfig getInstance() {
        return (MediaLoaderConfig) MediaSelectorConfig.getInstance();
    }

    public static MediaLoaderConfig getCleanInstance() {
        return (MediaLoaderConfig) MediaSelectorConfig.getCleanInstance();
    }

    /** setMediaType: the kind of media and its MIME types. */
    public void setSourceType(int sourceType, String[] mimeTypes) {
        setMediaType(sourceType, mimeTypes);
    }

    public boolean getCropEnabled() {
        return enableCrop;
    }

    public void setCropEnabled(boolean enabled) {
        enableCrop = enabled;
    }

    /** The avatar picked (avatarMedia). */
    public Media getSelectAvatar() {
        return avatarMedia;
    }
}
