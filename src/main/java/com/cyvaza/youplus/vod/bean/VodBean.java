package com.cyvaza.youplus.vod.bean;

import java.io.Serializable;

/**
 * 优加视频：一条动态的视频 (its id, owner and the video itself, as Api/Uplus/vodInfo answers it).
 */
public class VodBean implements Serializable {

    public String id;

    public String uid;

    public String nickname;

    public String avatar;

    public Info info;

    /** The video: its address, cover and title. */
    public static class Info implements Serializable {

        public String url;

        public String cover;

        public String title;
    }
}
