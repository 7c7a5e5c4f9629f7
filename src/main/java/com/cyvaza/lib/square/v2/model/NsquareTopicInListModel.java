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

    /** The feed's topic block under its answer's names; {@link #handOnNames} puts them where the row reads them. */
    public String id;
    public String corner;
    public String thumb;
    public String number;
    public String bottom;
    public String jump;

    /** Copies the answer's names to the row's: id, tag image, background, count, title and link. */
    public void handOnNames() {
        topicId = id;
        name = corner;
        description = thumb;
        coverUrl = number;
        hotCount = bottom;
        createTime = jump;
    }
}
