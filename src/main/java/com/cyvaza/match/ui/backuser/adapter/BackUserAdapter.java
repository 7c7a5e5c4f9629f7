/*
 * Paged source of JYFUser rows for the back-user list. The configured start page is 1, the value
 * the activity checks as its first page, and the constructor calls resetPage before any load.
 */
package com.cyvaza.match.ui.backuser.adapter;

import syvelio.mage.data.PagedDataSource;
import syvelio.mage.data.config.PageConfig;

import com.cyvaza.libs.framework.beans.JYFUser;

/**
 * 描述：回头列表的 Adapter
 */

public class BackUserAdapter extends PagedDataSource<JYFUser, BackUserAdapter> {

    public BackUserAdapter() {
        resetPage();
    }

    @Override
    public PageConfig createPageConfig() {
        PageConfig adapterConfig = new PageConfig();
        adapterConfig.setStartPage(1);
        return adapterConfig;
    }

}
