package com.cyvaza.libs.search.v1.bean;

import com.cyvaza.libs.framework.beans.UserTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索条件每一项的对象
 */
public class SearchOptionBean
{

    public String title;

    public String value;

    /**
     * Starts at 0, the same value as TYPE_ZERO.
     */
    public int type = 0;

    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    /**
     * Starts as an empty list rather than null.
     */
    public List<UserTag> tags = new ArrayList<>();

    public SearchOptionBean()
    {

    }

    /** The group's id and name and its tags' check marks under the names the search tag loader writes. */
    public String groupId;

    public String groupName;

    /** Hands the loader's names on to those the tag pages read (value, title, each tag's selected). */
    public void handOnNames()
    {
        if (groupId != null) {
            value = groupId;
        }
        if (groupName != null) {
            title = groupName;
        }
        for (UserTag tag : tags) {
            tag.selected |= tag.checked;
        }
    }
}
