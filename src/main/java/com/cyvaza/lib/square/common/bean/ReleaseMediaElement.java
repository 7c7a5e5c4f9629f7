package com.cyvaza.lib.square.common.bean;

import syvelio.mage.media.beans.MediaElement;

/**
 * Media item in the release flow; path and remark start empty and uploaded starts false.
 */
public class ReleaseMediaElement extends MediaElement {


    /**
     * 是否已上传标识
     */
    public boolean uploaded = false;

    /**
     * 路径
     */
    public String path = "";

    /**
     * 备注
     */
    public String remark = "";

    /**
     * 是否选中
     */
    public boolean selected;

    // A video element's cover (its address, the compressed cover file, the cover uploaded first)
    // and whether the element is the video, as the v1 publish page sets them.
    public String coverUrl = "";
    public String compressCoverPath = "";
    public String coverPath = "";
    public boolean isVideo;

    /** The picked media's id, its element id as a number (0 when it is none). */
    public long getMediaId() {
        try {
            return Long.parseLong(getElementId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The album the picture came from (its album name). */
    public String getFolderName() {
        return getAlbumName();
    }

    /** A flagged element is the video (it is also marked uploaded). */
    public boolean isFlagged() {
        return isVideo;
    }

    /** The picked file's name and preview, as the publish page hands them on from its media. */
    public String name = "";
    public String previewPath = "";

    public void setName(String name) {
        this.name = name;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }
}
