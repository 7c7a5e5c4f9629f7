package com.cyvaza.lib.mine.mine.model;

import java.util.ArrayList;

/**
 * 个人中心的一行（body 的一项），其布局由 layout 决定
 */
public class MineItem {

    // 布局类型
    public int layout;

    // 标题
    public String title;

    // 左侧图标
    public String leftIconUrl;

    // 右侧图标
    public String rightIconUrl;

    // 文字内容
    public String content;

    // 图片（banner）
    public String imageUrl;

    // 底部文字
    public String bottom;

    // 跳转数据，JSON 对象文本
    public String linkData;

    // 宫格子项
    public ArrayList<MineItemBean> gridItems;

    /** The same values as the answer's parse writes them (copied to the fields above after it). */
    public String leftIcon, rightIcon, banner, jump;
    public ArrayList<MineItemBean> items;
    /** gridItems, title and content under the names the name list and the notice row read */
    public ArrayList<MineItemBean> subItems;
    public String name, noticeContent;

}
