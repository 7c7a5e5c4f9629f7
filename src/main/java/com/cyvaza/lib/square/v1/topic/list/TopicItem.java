package com.cyvaza.lib.square.v1.topic.list;

/**
 * 话题列表中的一个话题（app.php fateshipwrite/acteiveInfo 的一项，字段原样为字符串）
 */
public class TopicItem {
    public String id;
    public String rgb;
    public String startTime;
    public String endTime;
    public String name;
    public String description;
    public String subtitle;
    public String showTime;
    public String publishTime;
    public String smallPicUrl;
    public String mediumPicUrl;
    public String largePicUrl;
}
