/*
 * Serializable data for one selectable avatar frame: avatar and frame image URLs, description and
 * frame id, bound by the frame grid cells.
 */
package com.cyvaza.mine.bean;

import java.io.Serializable;

public class PhotoFrameBean implements Serializable {

    public String imageUrl; //头像地址
    public String frameUrl; //头像框地址
    public String content;  //描述内容
    public int frameId;     //头像框id
    /** 头像框id（frameId），页面保存时读的名字 */
    public int id;
    /** 头像地址（imageUrl），炫彩相框格子读的名字 */
    public String avatarUrl;
    /** 描述内容（content），炫彩相框格子读的名字 */
    public String name;
}
