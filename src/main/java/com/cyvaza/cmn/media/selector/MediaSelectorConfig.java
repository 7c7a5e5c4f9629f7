package com.cyvaza.cmn.media.selector;

import com.cyvaza.cmn.media.selector.entity.Media;

import java.util.List;

/**
 * The media selector's settings for one pick (media type, count, camera) and, once the selector
 * has closed with {@link #resultCode}, what was picked. The caller starts the selector with
 * {@link #requestCode} and reads {@link #selectedMedia} in its onActivityResult.
 */
public class MediaSelectorConfig {

    private static MediaSelectorConfig instance = new MediaSelectorConfig();

    public int requestCode = 1024;

    public int resultCode = 100;

    // 媒体类型及可选的 MIME 类型
    public int mediaType;

    public String[] mimeTypes = new String[0];

    public int maxSelectNum = 1;

    public boolean enableCamera;

    public List<Media> selectedMedia;

    public static MediaSelectorConfig getInstance() {
        return instance;
    }

    /**
     * Starts a new pick: the settings and picks of the last one are dropped.
     */
    public static MediaSelectorConfig getCleanInstance() {
        instance = new MediaSelectorConfig();
        return instance;
    }

    public void setMediaType(int mediaType, String[] mimeTypes) {
        this.mediaType = mediaType;
        this.mimeTypes = mimeTypes;
    }
}
