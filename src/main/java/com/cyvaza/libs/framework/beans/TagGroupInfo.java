/*
 * Titled, sortable tag group with a selection flag; count is stored apart from the size of tags.
 */
package com.cyvaza.libs.framework.beans;

import java.util.ArrayList;
import java.util.List;

public class TagGroupInfo {
    public String title;
    public int sortOrder;
    public boolean selected = false;
    public int count; // 标签数量
    public List<UserTag> tags = new ArrayList<>();
}
