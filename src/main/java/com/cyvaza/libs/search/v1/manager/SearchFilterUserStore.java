/*
 * Shared singleton list of filtered users, loaded from page 1 in pages of 20. It has a hasMore
 * flag set from outside and a uid lookup that marks the row it finds.
 */
package com.cyvaza.libs.search.v1.manager;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.config.ListConfig;

import com.cyvaza.libs.framework.beans.JYFilterUserBean;

/**
 * 屏蔽用户集合管理器：负责缓存屏蔽人用户信息
 */
public class SearchFilterUserStore extends ListDataManager<JYFilterUserBean, SearchFilterUserStore> {

    private static SearchFilterUserStore instance;

    /**
     * The constructor is public, so instances other than the shared one can be made; only
     * getInstance returns the shared one.
     */
    public SearchFilterUserStore() {
    }

    /** false once a page came back empty */
    private boolean hasMore = true;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public static SearchFilterUserStore getInstance() {
        if (instance == null) {
            instance = new SearchFilterUserStore();
        }
        return instance;
    }

    @Override
    public ListConfig createConfig() {
        ListConfig builder = new ListConfig();
        builder.setStartPage(1);
        builder.setPageSize(20);
        return builder;
    }


    /**
     * 根据uid，查找列表用户，标记并返回索引
     */
    public int indexOfUser(String uid) {

        // Stops at the first match and marks it with sortWeight 1. A null argument matches
        // nothing, since it is only passed to equals.
        for (int i = 0; i < size(); i++) {
            if (get(i).uid != null && get(i).uid.equals(uid)) {
                get(i).sortWeight = 1;
                return i;
            }
        }
        return -1;

    }


}
