package com.cyvaza.lib.square.v1.topic.detail;

import syvelio.mage.data.paging.PageConfig;

import com.cyvaza.lib.square.v1.dynamic.bean.HotTopicItemBean;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicDataList;

/**
 * Each topic detail page holds its own list and header; getInstance() is a lazily created one
 * for the process.
 */
public class TopicDetailManager extends DynamicDataList {

    private static TopicDetailManager instance;

    private HotTopicItemBean headerBean;

    TopicDetailManager() {

    }

    @Override
    public PageConfig createPageConfig() {
        PageConfig options = new PageConfig();
        // Pages count from 1. The fragment's first-page checks compare against 1.
        options.setStartPage(1);
        return options;
    }

    public static TopicDetailManager getInstance() {
        if (instance == null) {
            instance = new TopicDetailManager();
        }
        return instance;
    }

    public HotTopicItemBean getHeaderBean() {
        return headerBean;
    }

    public void setHeaderBean(HotTopicItemBean headerBean) {
        this.headerBean = headerBean;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Also drops the header, so a new topic never shows the previous topic's banner.
        setHeaderBean((HotTopicItemBean) null);
    }

    /** Empties the rows (the header row too); the page stays. */
    public void clearList() {
        dataList.clear();
    }

    /** After a page's rows are added: the next request goes on from the last one. */
    public void onPageLoaded() {
        updateLastId();
    }
}
