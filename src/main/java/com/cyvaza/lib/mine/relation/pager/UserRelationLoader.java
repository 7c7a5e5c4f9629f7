/*
 * Paged data source of UserRelationBean items, created with new by each user, whose pages start at
 * 1 with the page size left at PageConfig's default.
 */
package com.cyvaza.lib.mine.relation.pager;

import syvelio.mage.pages.PageDataSource;
import syvelio.mage.pages.config.PageConfig;
import com.cyvaza.lib.mine.relation.bean.UserRelationBean;

public class UserRelationLoader extends PageDataSource<UserRelationBean, UserRelationLoader> {

    @Override
    public PageConfig createPageConfig() {
        PageConfig builder = new PageConfig();
        builder.setStartPage(1);//页码从1开始
        return builder;
    }

}
