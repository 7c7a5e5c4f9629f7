/*
 * Holds JYFUserTagGroup entries and treats the group at index 0 as the favorite group when its
 * selectedPosition is 0. The favorite readers and removeFavoriteTag look only at index 0, while
 * hasFavoriteGroup scans every group. A favorite group at any other index therefore counts only
 * for hasFavoriteGroup. addFavoriteGroup inserts an empty favorite group at the front.
 */
package com.cyvaza.lib.profile.data;

import syvelio.mage.data.BaseDataList;

import com.cyvaza.libs.framework.beans.JYFUserTagGroup;
import com.cyvaza.libs.framework.beans.UserTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户TagData
 */

public class InterestTagData extends BaseDataList<JYFUserTagGroup, InterestTagData> {

    /**
     * A flag kept apart from the list; nothing in this class reads it.
     */
    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 获取最喜欢的tag列表
     */
    public List<UserTag> getFavoriteTags() {
        if (getDataList().size() > 0) {
            if (get(0).selectedPosition == 0) {
                return get(0).getTags();
            }
        }

        // Returns null, not an empty list, when there are no groups or the first group is not the
        // favorite.
        return null;
    }

    /**
     * 是否有最喜欢标签
     */
    public boolean hasFavoriteGroup() {
        boolean has = false;

        for (int i = 0; i < size(); i++) {
            if (get(i).selectedPosition == 0) {
                has = true;
                break;
            }
        }

        return has;
    }


    /**
     * 获取最喜欢标签的数量
     */
    public int getFavoriteTagCount() {
        if (getDataList().size() > 0) {
            if (get(0).selectedPosition == 0) {
                return get(0).getTags().size();
            }
        }

        return 0;
    }

    /**
     * 增加最喜欢标签分组
     */
    public void addFavoriteGroup() {

        // There is no check for an existing favorite group, so two calls leave two empty favorite
        // groups at indexes 0 and 1.
        JYFUserTagGroup group = new JYFUserTagGroup();
        group.selectedPosition = 0;

        if (group.getTags() == null) {
            group.setTags(new ArrayList<UserTag>());
        }

        group.getTags().clear();

        getDataList().add(0, group);
    }

    /**
     * 移除最喜欢的tag
     */
    public void removeFavoriteTag(UserTag tag) {

        // Example: with favorite tags [A, B], removing a selected A leaves [B] and the group
        // stays. Removing a selected B next empties the list and drops the group, so the group
        // that was at index 1 becomes index 0.
        if (size() > 0) {

            if (get(0).selectedPosition == 0) {

                List<UserTag> tags = get(0).getTags();


                for (int i = 0; i < tags.size(); i++) {

                    if (tag.tagName.equals(tags.get(i).tagName)) {
                        // Only a tag whose selected flag is set is removed, and only the first
                        // match by tagName.
                        if (tag.selected) {
                            tags.remove(i);
                            break;
                        }
                    }
                }

                // Once the list is empty, remove(0) is called for the index-0 group.
                if (tags.size() == 0) {
                    remove(0);
                }
            }
        }

    }

    /**
     * 设置标签分组列表
     */
    public void setGroups(List<JYFUserTagGroup> groups) {
        addAll(groups);
    }

    /**
     * 获取最喜欢标签分组（位于列表首位）
     */
    public JYFUserTagGroup getFavoriteGroup(int index) {
        return get(index);
    }

    /**
     * 插入最喜欢标签分组，其后各组顺延
     */
    public void setFavoriteGroup(int index, JYFUserTagGroup group) {
        add(index, group);
    }

}
