/*
 * Paged data source of RelationUser items held as one lazily created shared instance, so each
 * getInstance caller gets the same loader; pages start at 1 with 20 items each.
 */
package com.cyvaza.lib.mine.relation.pager;

import syvelio.mage.pages.PageDataSource;
import syvelio.mage.pages.config.PageConfig;
import com.cyvaza.lib.mine.relation.bean.RelationUser;

public class FollowListLoader extends PageDataSource<RelationUser, FollowListLoader> {

    private static FollowListLoader instance = null;

    public static FollowListLoader getInstance() {
        if (instance == null) {
            instance = new FollowListLoader();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private FollowListLoader() {
        super();
    }

    @Override
    public PageConfig createPageConfig() {
        PageConfig builder = new PageConfig();
        builder.setStartPage(1);//页码从1开始
        builder.setPageSize(20);//每页数量
        return builder;
    }

}
