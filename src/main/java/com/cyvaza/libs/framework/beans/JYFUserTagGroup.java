/*
 * Describes one group of profile tags: an id, a name, a count and a list of UserTag, plus a second
 * title and id (title, tid) set separately. Constants give the group ids, the detail display
 * types, and limits on tag count and length. No code in the class checks a value against them.
 */
package com.cyvaza.libs.framework.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 作用描述：资料卡中的标签分组
 */
public class JYFUserTagGroup implements Serializable {

    public final static int GROUP_BASIC = 1110;//基本信息标签分组

    public final static int GROUP_HOBBY = 1111;//爱好标签分组

    public final static int GROUP_CUSTOM = 1113;//自定义分组

    private int id;                     //标签分组唯一ID
    private String name;                //标签分组名称
    /**
     * Stored on its own and not derived from tags, so after setTags with three items getCount
     * still returns whatever setCount last stored.
     */
    private int count;           //标签数量
    private List<UserTag> tags = new ArrayList<>();  //标签列表

    public final static int TYPE_NONE = 0;       //不需要显示详情

    public final static int TYPE_SINGLE = 1;     //需要显示详情

    /**
     * The default and the minimum are both 10 and the maximum is 15.
     */
    public final static int DEFAULT_TAG_COUNT = 10;                 //默认标签数量
    public final static int MIN_TAG_COUNT = 10;                     //标签最小数量
    public final static int MAX_TAG_COUNT = 15;                     //标签最大数量

    public final static int MAX_TAG_LENGTH = 30;                    //每个标签最大字数限制


    //以下是UI相关参数
    public int selectedPosition = 0;                                      //当前选中样式

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<UserTag> getTags() {
        return tags;
    }

    public void setTags(List<UserTag> tags) {
        this.tags = tags;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    private int tid;

    public void setTid(int tid) {
        this.tid = tid;
    }
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    /** The group's title and id as the user parser sets them (setTitle, setTid). */
    public String getTitle() {
        return title;
    }

    /**
     * Returns tid, not id: setId(5) leaves this unchanged, and only setTid changes it.
     */
    public int getTagId() {
        return tid;
    }
}
