package com.cyvaza.vote.cache;

import com.cyvaza.libs.framework.cache.PagedList;
import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.data.WeekHotDataManager;

/**
 * 本周热门投票的列表在适配器一侧的名字：与 data.WeekHotDataManager 是同一个实例。
 */
public class HotWeekCache extends PagedList<VoteCommenBean> {

    public static HotWeekCache getInstance() {
        return WeekHotDataManager.getInstance();
    }
}
