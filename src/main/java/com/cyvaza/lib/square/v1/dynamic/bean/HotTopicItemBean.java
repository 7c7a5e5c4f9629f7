package com.cyvaza.lib.square.v1.dynamic.bean;

import java.io.Serializable;

/**
 * 一个话题：热门话题列表中的一项，或话题详情页的头部
 */
public class HotTopicItemBean implements Serializable {
    public String tagId;
    public String name;
    /** 参与人数 */
    public int num;
    public int index;
    public String iconUrl;
    public String smallPicUrl;
    public String mediumPicUrl;
    public String largePicUrl;
    public String description;
    /** 话题详情头部：活动标题；为空时用默认标题和默认图片 */
    public String subtitle;
    public String defaultSubtitle;
    public String defaultPicUrl;

    // The names the hot topic row reads (its title, people taking part, id); fillNames() hands the
    // parsed ones on to them.
    public String title;
    public int partNum;
    public String topicId;

    public void fillNames() {
        title = name;
        partNum = num;
        topicId = tagId;
    }
}
