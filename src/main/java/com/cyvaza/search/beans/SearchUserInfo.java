package com.cyvaza.search.beans;

import com.cyvaza.advert.bean.Advertisement;

import org.json.JSONObject;

/** One row of the search results tab: a found user, or an advert in its place. */
public class SearchUserInfo {
    public long uid;
    public String nickname = "";
    public String avatarUrl = "";
    public String sex = "";
    public int age;
    public String height = "";
    public String tagView = "";
    public Advertisement advertisement;

    /** A row of the backend's search answer (uid, nickname, avatar, profile fields 2 sex, 21 age, 101 height). */
    public static SearchUserInfo parse(JSONObject row) {
        SearchUserInfo info = new SearchUserInfo();
        info.uid = row.optLong("uid");
        info.nickname = row.optString("nickname");
        info.avatarUrl = row.optString("avatar");
        info.sex = row.optString("2");
        info.age = row.optInt("21");
        info.height = row.optString("101");
        return info;
    }
}
