package com.cyvaza.mine.bean;

import java.io.Serializable;

/**
 * Serializable, so any field added here must be serializable too.
 */
public class PhotoFrameBean implements Serializable {

    public String imageUrl; //头像地址
    public String frameUrl; //头像框地址
    public String content;  //描述内容
    public int frameId;     //头像框id
}
