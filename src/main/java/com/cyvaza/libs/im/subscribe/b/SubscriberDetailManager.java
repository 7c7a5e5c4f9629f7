/*
 * Holds the detail entries that the detail adapter reads, as one lazily created singleton list.
 */
package com.cyvaza.libs.im.subscribe.b;

import syvelio.mage.data.DataListManager;
import syvelio.mage.data.config.DataConfig;

import com.cyvaza.libs.im.subscribe.beans.SubscriberDetail;

/**
 * 预约关注订阅消息列表的管理者
 */

public class SubscriberDetailManager extends DataListManager<SubscriberDetail, SubscriberDetailManager> {

    private static SubscriberDetailManager instance;

    private SubscriberDetailManager() {}

    public static SubscriberDetailManager getInstance() {
        // Created on the first call; every later call gets that same instance and its data.
        if (instance == null) {
            instance = new SubscriberDetailManager();
        }
        return instance;
    }

    @Override
    public DataConfig createConfig() {
        DataConfig retain = new DataConfig();
        retain.setStartIndex(0);
        // Paging starts at index 0 with a page size of 10 entries.
        retain.setPageSize(10);
        return retain;
    }
}
