package com.cyvaza.discover.cache;

import com.cyvaza.discover.bean.MeetBean;

import syvelio.mage.data.ListDataManager;

/** 相遇记录（按页取，页码从 1 起）：the rows the meet record list shows. */
public class MeetDataManager extends ListDataManager<MeetBean, Object> {

    private static final MeetDataManager INSTANCE = new MeetDataManager();

    public static MeetDataManager getInstance() {
        return INSTANCE;
    }
}
