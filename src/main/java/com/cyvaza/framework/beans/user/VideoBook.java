package com.cyvaza.framework.beans.user;

import java.io.Serializable;

/**
 * 书单：一类（1 电影、2 音乐、3 书）的条目数与封面
 */
public class VideoBook implements Serializable {

    public int type;
    public String typeName;
    public int count;
    public String coverUrl;
}
