package com.cyvaza.match.bean;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * 首页匹配列表用户部分信息
 */
public class MatchUserInfo extends UserInfo {

    //用户照片数量
    public String photoCount;

    //距离
    public String distance;

    //用户Tag标签
    public String tag;
}
