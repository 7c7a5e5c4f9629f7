package com.cyvaza.libs.mapsocial.bean;

import java.io.Serializable;

/**
 * 地图交友的一个用户；打招呼记录只有 uid 和 time，两个用户按 uid 判断是否相同
 */
public class MapSocialUserInfo implements Serializable {
    public String uid;
    public String nickname;
    public String sex;
    public String avatar;
    public int age;
    public String house;
    public String auto;
    public String education;
    public String income;
    public String height;
    public String brandId;
    public boolean isLiked;
    /** isLiked, income (shown for a man) and education (for a woman), under the names the list rows read */
    public boolean liked;
    public String maleProfileCode;
    public String femaleProfileCode;
    /** 本周已问候过（地图页的"打招呼"跳过这些用户） */
    public boolean greeted;
    public MapSocialLocation location;
    public MapSocialAction action;
    /** 打招呼的时间（毫秒） */
    public long time;

    @Override
    public boolean equals(Object o) {
        return o instanceof MapSocialUserInfo && uid != null && uid.equals(((MapSocialUserInfo) o).uid);
    }

    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }

    /** Copies the parsed values to the names the map page and its rows read; the requests call it per user. */
    public void shareFields() {
        liked = isLiked;
        maleProfileCode = income;
        femaleProfileCode = education;
        if (location != null) {
            location.latitude = location.lat;
            location.longitude = location.lng;
        }
        if (action != null) {
            action.actionCmd = action.cmd;
            action.actionParams = action.params;
        }
    }
}
