/*
 * Paged data source of JYFUser items held as one instance created on the first getInstance call
 * and shared afterwards; pages start at 1 and the page size is left at PageConfig's default.
 */
package com.cyvaza.lib.mine.relation.pager;

import syvelio.mage.pages.PageDataSource;
import syvelio.mage.pages.config.PageConfig;
import com.cyvaza.libs.framework.beans.JYFUser;

public class UserLoader extends PageDataSource<JYFUser, UserLoader> {

    private static UserLoader instance = null;

    public static UserLoader getInstance() {
        if (instance == null) {
            instance = new UserLoader();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private UserLoader() {
        super();
    }

    @Override
    public PageConfig createPageConfig() {
        PageConfig builder = new PageConfig();
        builder.setStartPage(1);//页码从1开始
        return builder;
    }

}
