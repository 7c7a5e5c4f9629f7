package com.cyvaza.discover.cache;

import com.cyvaza.discover.bean.MissBean;

import syvelio.mage.data.ListDataManager;

/** 想你（按页取，页码从 1 起）：the users one met more than once, as the miss list shows them. */
public class MissDataManager extends ListDataManager<MissBean, Object> {

    private static final MissDataManager INSTANCE = new MissDataManager();

    public static MissDataManager getInstance() {
        return INSTANCE;
    }
}
