package com.cyvaza.cmn.media.selector.entity;

/**
 * One picture or video the media selector hands back.
 */
public class Media {

    // 本地文件路径
    public String path;
}
