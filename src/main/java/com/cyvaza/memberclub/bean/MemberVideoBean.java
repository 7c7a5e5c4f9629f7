package com.cyvaza.memberclub.bean;

/**
 * 会员视频列表的一条视频：名字、封面和点击数。
 */
public class MemberVideoBean {

    public String name;
    public String imageUrl;
    public int clickCount;
}
