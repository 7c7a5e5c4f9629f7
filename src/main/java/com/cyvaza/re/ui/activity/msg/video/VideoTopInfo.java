package com.cyvaza.re.ui.activity.msg.video;

import org.json.JSONObject;

/** The video entry page's head (VideoTopInfoRequest): its cover, the user's avatar, its texts and the user's state. */
public class VideoTopInfo extends BaseHttpBean {

    public Items items;

    public static class Items {
        public String title_back;
        public String avatar;
        public String title;
        public String introduction;
        public String content;
        public String bottom_title;
        public String join_text;
        /** The video date type the enter button joins. */
        public int defaultpayType;
        /** 1: the user has not joined a video date yet (the help icon shows). */
        public int isNew;
        /** 1: the user's real name (ID card) is verified. */
        public int is_realname;

        static Items fromJson(JSONObject json) {
            Items items = new Items();
            items.title_back = json.optString("title_back");
            items.avatar = json.optString("avatar");
            items.title = json.optString("title");
            items.introduction = json.optString("introduction");
            items.content = json.optString("content");
            items.bottom_title = json.optString("bottom_title");
            items.join_text = json.optString("join_text");
            items.defaultpayType = json.optInt("defaultpayType");
            items.isNew = json.optInt("isNew");
            items.is_realname = json.optInt("is_realname");
            return items;
        }
    }

    public static VideoTopInfo fromJson(JSONObject json) {
        VideoTopInfo info = new VideoTopInfo();
        info.items = Items.fromJson(json == null ? new JSONObject() : json);
        return info;
    }
}
