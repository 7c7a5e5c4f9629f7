package com.cyvaza.vote.data;

import com.cyvaza.vote.cache.HotTodayCache;

/**
 * 今日热门投票的列表（热门页的今日一栏）
 */
public class TodayHotDataManager extends HotTodayCache {

    private static final TodayHotDataManager INSTANCE = new TodayHotDataManager();

    public static TodayHotDataManager getInstance() {
        return INSTANCE;
    }
}
