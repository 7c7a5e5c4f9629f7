/*
 * Serializable topic group with an id, display fields and a topic item list that starts empty, not
 * null.
 */
package com.cyvaza.lib.square.dynamic.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 热门话题组实体bean
 */

public class HotTopicGroupBean implements Serializable {

    public int topicId;
    public String name;
    public String icon;
    public String color;
    public ArrayList<HotTopicItemBean> topicItems = new ArrayList<>();
    public String description;
}
