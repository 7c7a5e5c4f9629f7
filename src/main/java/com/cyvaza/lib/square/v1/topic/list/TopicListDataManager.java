/*
 * Process-wide store for topic rows, shared by TopicListActivity and its adapter, with paging
 * starting at page 1.
 */
package com.cyvaza.lib.square.v1.topic.list;

import syvelio.mage.data.DataProvider;
import syvelio.mage.data.config.PagingConfig;

public class TopicListDataManager extends DataProvider<TopicItem, TopicListDataManager> {

    private static TopicListDataManager instance;

    private TopicListDataManager() {

    }

    public static TopicListDataManager getInstance() {
        // Created lazily on first call, so every later caller gets the same instance and its rows
        // until they are cleared.
        if (instance == null)
            instance = new TopicListDataManager();
        return instance;
    }

    @Override
    public PagingConfig createPagingConfig() {
        PagingConfig options = new PagingConfig();
        options.setFirstPage(1);
        return options;
    }

}
