/*
 * Paged data source of MyContactedBean items, pages starting at 1 with 20 items each; unlike the
 * shared loaders, each user creates its own with new.
 */
package com.cyvaza.lib.mine.relation.pager;

import syvelio.mage.pages.PageDataSource;
import syvelio.mage.pages.config.PageConfig;
import com.cyvaza.lib.mine.relation.bean.MyContactedBean;

public class ContactedListLoader extends PageDataSource<MyContactedBean, ContactedListLoader> {

    @Override
    public PageConfig createPageConfig() {
        PageConfig builder = new PageConfig();
        builder.setStartPage(1);
        builder.setPageSize(20);
        return builder;
    }
}
