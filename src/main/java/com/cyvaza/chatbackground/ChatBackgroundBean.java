/*
 * Serializable record for one chat background: its URLs, text fields and flags for free, hot and
 * downloaded.
 */
package com.cyvaza.chatbackground;

import java.io.Serializable;

/**
 * 背景实体类
 */

public class ChatBackgroundBean implements Serializable {
    public String id;
    public String name;
    public String remark;
    public String downloadUrl;
    public String thumbnailUrl;

    public boolean free = false;
    public boolean downloaded;
    public boolean hot = false;
}
