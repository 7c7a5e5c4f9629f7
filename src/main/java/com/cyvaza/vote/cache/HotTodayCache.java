package com.cyvaza.vote.cache;

import com.cyvaza.libs.framework.cache.PagedList;
import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.data.TodayHotDataManager;

/**
 * 今日热门投票的列表在适配器一侧的名字：与 data.TodayHotDataManager 是同一个实例。
 */
public class HotTodayCache extends PagedList<VoteCommenBean> {

    public static HotTodayCache getInstance() {
        return TodayHotDataManager.getInstance();
    }
}
