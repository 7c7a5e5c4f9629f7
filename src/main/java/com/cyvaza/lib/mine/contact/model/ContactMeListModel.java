/*
 * Paged list model holding UserRelationBean rows, with paging starting at page 1 and 20 rows per
 * page.
 */
package com.cyvaza.lib.mine.contact.model;

import syvelio.mage.list.PagedListModel;
import syvelio.mage.list.page.PageConfig;

import com.cyvaza.lib.mine.relation.bean.UserRelationBean;

public class ContactMeListModel extends PagedListModel<UserRelationBean, ContactMeListModel> {

    public ContactMeListModel() {
        // Runs the base class set-up as soon as the model is built.
        init();
    }

    @Override
    public PageConfig createPageConfig() {
        PageConfig config = new PageConfig();
        config.setStartPage(1);
        // The activity's first-page checks compare against 1, so they depend on this start page.
        config.setPageSize(20);
        return config;
    }
}
