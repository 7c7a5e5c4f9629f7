/*
 * Singleton list of tag groups for the tag management page: a type 0 group holds the followed tags
 * and type 1 groups hold the rest. Groups stored through add or insert go through handOnNames
 * first. getTags, removeTag and setTagGroupState look only at index 0. getTagCount and hasTagGroup
 * search for the first type 0 group anywhere.
 */
package com.cyvaza.libs.search.v1.manager;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.config.ListConfig;

import com.cyvaza.libs.framework.beans.UserTag;
import com.cyvaza.libs.search.v1.bean.SearchOptionBean;

import java.util.List;

/**
 * 本类，负责管理标签筛选页面的所有标签分组，
 * 区分已关注标签和未关注标签
 */
public class SearchTagManager extends ListDataManager<SearchOptionBean, SearchTagManager> {

    private static SearchTagManager instance;

    @Override
    public ListConfig createConfig() {
        ListConfig builder = new ListConfig();
        builder.setStartPage(1);
        return builder;
    }

    private SearchTagManager() {
    }

    /** A group as the tag loader hands it in, its names handed on first. */
    @Override
    public void add(SearchOptionBean item) {
        item.handOnNames();
        super.add(item);
    }

    @Override
    public void insert(int index, SearchOptionBean item) {
        item.handOnNames();
        super.insert(index, item);
    }

    public static SearchTagManager getInstance() {
        if (instance == null) {
            instance = new SearchTagManager();
        }
        return instance;
    }

    /**
     * 第一个分组为已关注分组时，返回其标签列表，否则返回null
     *
     * @return
     */
    public List<UserTag> getTags() {
        // Returns the group's own list, not a copy, so edits by the caller change the group.
        // Returns null when the first group is not type 0.
        if (get(0).type == 0) {
            return get(0).tags;
        }
        return null;
    }

    /**
     * 判断是否存在已关注标签分组
     *
     * @return
     */
    public boolean hasTagGroup() {
        boolean isTagGroup = false;
        for (int i = 0; i < size(); i++) {
            if (get(i).type == 0) {//已关注
                isTagGroup = true;
                break;
            }
        }
        return isTagGroup;

    }

    /**
     * 设置第一个标签分组的类型（0 为已关注分组）
     */
    public void setTagGroupState(int state) {
        if (size() > 0) {
            get(0).type = state;
        }
    }

    /**
     * 返回已关注标签个数
     *
     * @return
     */
    public int getTagCount() {
        int tagCount = 0;
        // Only the first followed group is counted; the result is 0 when there is none.
        for (int i = 0; i < size(); i++) {
            if (get(i).type == 0) {//已关注
                //找到已关注标签，获取标签数量
                tagCount = get(i).tags.size();
                break;
            }
        }
        return tagCount;
    }

    /**
     * 从第一个标签分组中，移除指定标签
     *
     * @param tagName
     */
    public void removeTag(String tagName) {
        // Works on the first group whatever its type, and removes only the first tag with that
        // name.
        for (int j = 0; j < get(0).tags.size(); j++) {
            String tag = get(0).tags.get(j).tagName;
            if (tagName.equals(tag)) {
                //找到标签
                get(0).tags.remove(j);
                break;
            }
        }
    }

    /**
     * 从未关注标签分组中，找指定标签，
     * 将标签的selected属性，设置为false
     */
    public void markTagUnselected(String tagName) {

        for (int i = 0; i < size(); i++) {
            if (get(i).type == 1) {//未关注
                // No break here: every tag with that name in every type 1 group is cleared.
                for (int j = 0; j < get(i).tags.size(); j++) {
                    String tag = get(i).tags.get(j).tagName;
                    if (tagName.equals(tag)) {
                        get(i).tags.get(j).selected = false;
                    }
                }
            }
        }
    }

    /**
     * 新建只含指定标签的已关注分组，插入到列表头部
     */
    public void addTag(UserTag userTag) {

        // Makes a new followed group holding just this tag and puts it before the others. An
        // existing type 0 group is left as it is, so getTags then returns the new single-tag list.
        SearchOptionBean optionBean = new SearchOptionBean();
        optionBean.type = 0;
        optionBean.tags.clear();

        optionBean.tags.add(userTag);
        add(0, optionBean);
    }

    /** The tag group at a position ({@link #get}). */
    public SearchOptionBean getTagGroup(int index) {
        return get(index);
    }
}
