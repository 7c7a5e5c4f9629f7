/*
 * Paged data source of RelationInfo items, pages starting at 1, that also keeps a pending counter;
 * setData puts the needContact items first and sets the counter to their number, and callers then
 * adjust it with decreaseCount and increaseCount while hasPending reports whether it is above
 * zero.
 */
package com.cyvaza.lib.mine.relation.pager;

import syvelio.mage.pages.PageDataSource;
import syvelio.mage.pages.config.PageConfig;
import com.cyvaza.lib.mine.relation.bean.RelationInfo;

import java.util.ArrayList;

public class RecommendListLoader extends PageDataSource<RelationInfo, RecommendListLoader> {

    private int pendingCount = 0;

    public RecommendListLoader() {

    }

    @Override
    public PageConfig createPageConfig() {
        PageConfig builder = new PageConfig();
        builder.setStartPage(1);//页码从1开始
        return builder;
    }

    /**
     * 设置初始数据
     */
    public void setData(ArrayList<RelationInfo> needContact, ArrayList<RelationInfo> list) {
        if (needContact != null && needContact.size() > 0) {
            // Replaces any earlier count rather than adding to it: a later call with 3 items sets
            // it to 3; a null or empty needContact leaves it untouched.
            pendingCount = needContact.size();
            addData(needContact);
        }
        addData(list);
    }

    public boolean hasPending() {
        return pendingCount > 0;
    }

    /**
     * No floor: the count can go below zero, and hasPending then stays false until it rises above
     * zero again.
     */
    public void decreaseCount() {
        pendingCount--;
    }

    public void increaseCount() {
        pendingCount++;
    }

}
