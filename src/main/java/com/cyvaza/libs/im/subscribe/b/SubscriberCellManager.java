/*
 * Holds the subscription cells as one lazily created singleton list, with paging starting at index
 * 0. Both the list adapter and the activity's test logging read from it.
 */
package com.cyvaza.libs.im.subscribe.b;

import syvelio.mage.data.DataListManager;
import syvelio.mage.data.config.DataConfig;

import com.cyvaza.libs.im.subscribe.beans.SubscriberCell;

import java.util.ArrayList;

/**
 * 预约关注订阅列表的管理类
 */

public class SubscriberCellManager extends DataListManager<SubscriberCell, SubscriberCellManager> {

    private static SubscriberCellManager instance;

    private SubscriberCellManager() {}

    public static SubscriberCellManager getInstance() {
        // Created on the first call; every later call returns the same instance and its data.
        if (instance == null) {
            instance = new SubscriberCellManager();
        }
        return instance;
    }

    @Override
    public DataConfig createConfig() {
        DataConfig retain = new DataConfig();
        retain.setStartIndex(0);
        return retain;
    }

    /**
     * Returns the ids in list order, one per cell, with duplicates and nulls kept as stored; gives
     * an empty list when there are no cells.
     */
    public ArrayList<String> getCellIds() {
        ArrayList<String> ids = new ArrayList<>();

        for (int i = 0; i < size(); i++) {
            ids.add(get(i).getCellId());
        }

        return ids;
    }
}
