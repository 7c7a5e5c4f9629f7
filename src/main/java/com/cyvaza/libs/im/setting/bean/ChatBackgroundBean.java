/*
 * Serializable holder for one chat background entry: its id, name, thumbnail and large image
 * strings, and its selection, in-use and new-notice flags.
 */
package com.cyvaza.libs.im.setting.bean;

import java.io.Serializable;

/**
 * 聊天背景Bean
 */
public class ChatBackgroundBean implements Serializable {

    public boolean selected = false;

    public boolean inUse = false;

    public String id;//背景的id

    public String avatar;

    public String pic;//缩略图

    public String picBig;//大图

    public String name;//名字

    public boolean hasNewNotice;
}
