/*
 * Extends user info with avatar, city, occupation, age, height, distance and badge fields, plus a
 * visible flag that starts true and a TYPE_RECOMMEND constant of 1.
 */
package com.cyvaza.profile.bean;

import com.cyvaza.framework.beans.user.UserBadge;
import com.cyvaza.framework.beans.user.UserInfo;

public class RecommendUserInfo extends UserInfo {

    public static final int TYPE_RECOMMEND = 1;

    public boolean visible = true;

    /**
     * 头像
     */
    public String avatar;
    /**
     * 居住城市
     */
    public String city;
    /**
     * 职业
     */
    public String occupation;
    /**
     * 年龄
     */
    public int age;
    /**
     * 身高
     */
    public int height;
    /**
     * 距离
     */
    public double distance;
    /**
     * 徽章
     */
    public UserBadge extraInfo;

}
