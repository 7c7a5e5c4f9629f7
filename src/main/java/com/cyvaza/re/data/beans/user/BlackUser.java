package com.cyvaza.re.data.beans.user;

import org.json.JSONObject;

/** A user of a list of users (the certified members): who it is, as a row shows it and the profile opens it. */
public class BlackUser {

    public long uid;
    public String nickname;
    public String avatar;
    /** 1 male, 2 female. */
    public int sex;
    public int age;
    /** The user's platform ("1" this app, "2" the partner's). */
    public String platform;

    public static BlackUser fromJson(JSONObject json) {
        BlackUser user = new BlackUser();
        user.uid = json.optLong("uid");
        user.nickname = json.optString("nickname");
        user.avatar = json.optString("avatar");
        user.sex = json.optInt("sex");
        user.age = json.optInt("age");
        user.platform = json.optString("platform", "1");
        return user;
    }
}
