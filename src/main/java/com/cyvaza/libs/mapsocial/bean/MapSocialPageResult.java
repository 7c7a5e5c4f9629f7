package com.cyvaza.libs.mapsocial.bean;

import java.util.List;

/**
 * 地图交友分页
 */

public class MapSocialPageResult {
    /**
     * 错误码 0 是正常
     */
    public int code;
    /**
     * 错误码描述
     */
    public String msg;
    /**
     * 总结果数
     */
    public int total;
    /**
     * 此页 获取总数
     */
    public int num;

    /**
     * This stays null unless code is 0 and num is non-zero.
     */
    public List<MapSocialUserInfo> list;
}
