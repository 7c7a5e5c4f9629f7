/*
 * Holds one search filter condition on top of JYFilterUserBean: a tag name, its selection mode
 * (single, multi or range), the tags it offers and its selection state.
 */
package com.cyvaza.libs.search.bean;

import com.cyvaza.libs.framework.beans.JYFilterUserBean;
import com.cyvaza.libs.framework.beans.UserTag;

import java.util.ArrayList;
import java.util.List;

public class SearchDataBean extends JYFilterUserBean {

    //conditions
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    //tag type 单选，多选，范围
    public static final int TYPE_SINGLE = 2;
    public static final int TYPE_MULTI = 3;
    public static final int TYPE_RANGE = 4;

    //标签name
    public String tagName;
    //标签类型，checkedView的类型。 单选 多选 范围
    public  int tagType;

    public boolean selected = false;
    //可选标签的最大值
    public int maxSelect = 2;
    public boolean checked = false;
    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    /**
     * Starts as an empty list, so getTags returns a non-null list until setTags is given null.
     */
    private List<UserTag> tags = new ArrayList<>();

    public List<UserTag> getTags() {
        return tags;
    }

    /**
     * Stores the given list reference itself, so later changes to it show through getTags.
     */
    public void setTags(List<UserTag> tags) {
        this.tags = tags;
    }




}
