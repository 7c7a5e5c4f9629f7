package com.cyvaza.lib.mine.love;

import syvelio.mage.data.PageDataSource;
import syvelio.mage.data.config.PageConfig;

import com.cyvaza.lib.mine.relation.bean.UserRelationBean;
import com.cyvaza.lib.mine.relation.pager.UserRelationLoader;

public class ReceiveLoveEncourageDataSource extends PageDataSource<UserRelationBean, UserRelationLoader> {

    /**
     * "0" is sent on the first request. After each success it is replaced by the last record's id;
     * an empty page keeps it.
     */
    private String lastId = "0";

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    @Override
    public PageConfig createConfig() {
        PageConfig configBean = new PageConfig();
        // Starts at 1, the same page onRefresh resets to.
        configBean.setFirstPage(1);
        return configBean;
    }
}
