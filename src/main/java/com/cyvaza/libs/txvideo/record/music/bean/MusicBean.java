/*
 * Serializable track record; path is filled in by MusicDownloader once the file is saved.
 */
package com.cyvaza.libs.txvideo.record.music.bean;

import java.io.Serializable;

/**
 * 音乐实体类
 */
public class MusicBean implements Serializable {
    public String id;
    public String url;
    public String name;
    public String path;
    public boolean selected = false;

    public int fromPage;
}
