package com.cyvaza.lib.square.v2.viewholdtemplate.bean;

import java.io.Serializable;

/**
 * 动态模块视频信息
 */
public class NDynamicVideoInfo extends DynamicMediaInfo implements Serializable {

    /**
     * 视频地址
     */
    public String url;

    /**
     * Serialized with url and coverUrl; the inherited index and counts come back as 0 after
     * deserialization.
     */
    public int height;

    public int width;

    /**
     * 视频缩略图
     */
    public String coverUrl;

    /** The size the video is shown at (the parser gives it the thumbnail's). */
    public int displayWidth;

    public int displayHeight;

    /** The moment parser's names: the video, its thumbnail and the thumbnail's size. */
    public String videoUrl;

    public String thumbUrl;

    public int thumbWidth;

    public int thumbHeight;

    /** Hands the parser's names on to those the rows read (video as coverUrl, thumbnail as url). */
    public void handOnNames() {
        coverUrl = videoUrl;
        url = thumbUrl;
        width = thumbWidth;
        height = thumbHeight;
    }

}
