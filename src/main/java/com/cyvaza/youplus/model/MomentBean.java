package com.cyvaza.youplus.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 优加动态：one moment of the moment grid, read from a row of Api/Uplus/vodList (its video, cover,
 * title and owner). {@code id} is its place in the list, the row the video player opens at.
 */
public class MomentBean implements Serializable {

    public int id;

    public String vodId;

    public String videoUrl;

    public String coverUrl;

    public String desc;

    public int videoWidth;

    public int videoHeight;

    public int lookNum;

    public User user = new User();

    /** The moment's owner. */
    public static class User implements Serializable {

        public String uid;

        public String nickname;

        public String avatarUrl;
    }

    public static MomentBean parse(JSONObject row, int position) {
        MomentBean bean = new MomentBean();
        bean.id = position;
        bean.vodId = row.optString("id");
        JSONObject info = row.optJSONObject("info");
        if (info != null) {
            bean.videoUrl = info.optString("url");
            bean.coverUrl = info.optString("cover");
            bean.desc = info.optString("title");
            bean.videoWidth = info.optInt("width");
            bean.videoHeight = info.optInt("height");
            bean.lookNum = info.optInt("lookNum");
        }
        bean.user.uid = row.optString("uid");
        bean.user.nickname = row.optString("nickname");
        bean.user.avatarUrl = row.optString("avatar");
        return bean;
    }
}
