package com.cyvaza.lib.square.v1.dynamic.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述: 一组热门话题
 */
public class HotTopicGroupBean implements Serializable {

    public String topicId;

    public String title;

    public String desc;

    public String icon;

    /**
     * 之前是在这个位置的动态后插入这组热门话题
     */
    public int position;


    // 【==== 组成该 Java Bean 的各个 Java Bean ====】
    public ArrayList<HotTopicItemBean> items = new ArrayList<>();


    // The names the hot topic row reads: the icon, the title parts and the topics.
    public String avatarUrl = "";
    public String subTitle = "";
    public String rightTitle = "";
    public ArrayList<HotTopicItemBean> topics = new ArrayList<>();
}
