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

}
