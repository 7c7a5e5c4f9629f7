package com.cyvaza.lib.mine.mine.model;

/**
 * 个人中心宫格中的一个子项
 */
public class MineItemBean {

    public String aid;

    // 图标
    public String iconUrl;

    // 名称
    public String name;

    // 描述
    public String desc;

    // 角标数字，0 不显示
    public int badgeCount;

    // 推荐标签图片
    public String tagUrl;

    // 跳转数据，JSON 对象文本
    public String linkData;

    // 统计 id 及扩展
    public String reportId;
    public String reportExtra;
    /** The same values as the answer's parse writes them (copied to the fields above after it). */
    public String icon, description, recommend, jump, eventId, extend;
    public int badge;

    // 所在分组名称，统计用
    public String groupName;

}
