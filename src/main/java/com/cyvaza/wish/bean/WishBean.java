/*
 * Serializable data for one wish: its image link, text and resource type.
 */
package com.cyvaza.wish.bean;

import java.io.Serializable;

public class WishBean implements Serializable {

    // 心愿的图片
    public String imageUrl;

    // 心愿的文字
    public String wishText;

    // 资源的类型
    public int wishType;

}
