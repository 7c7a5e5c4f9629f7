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
}
