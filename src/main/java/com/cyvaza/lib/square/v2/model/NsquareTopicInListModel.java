package com.cyvaza.lib.square.v2.model;

import java.io.Serializable;

/**
 * 话题
 */

public class NsquareTopicInListModel implements Serializable {
    /**
     * Time and heat arrive as text; parse them before comparing or sorting.
     */
    public String createTime;   // 创建时间
    public String topicId;      // 话题ID
    public String name;         // 话题名称
    public String description;  // 话题内容
    public String hotCount;     // 热度
    public String coverUrl;     // 封面图片
}
