package com.cyvaza.vote.data;

import com.cyvaza.vote.cache.HotWeekCache;

/**
 * 本周热门投票的列表（热门页的本周一栏）
 */
public class WeekHotDataManager extends HotWeekCache {

    private static final WeekHotDataManager INSTANCE = new WeekHotDataManager();

    public static WeekHotDataManager getInstance() {
        return INSTANCE;
    }
}
