package com.cyvaza.lib.square.v1.dynamic.cache;

/**
 * 描述: DynamicFollowCache 关注页数据专用缓存，继承了 DynamicDataList，并且是单例模式。
 */

public class DynamicFollowCache extends DynamicDataList {

    // 单例模式实例
    private static DynamicFollowCache sInstance;

    /**
     * Private constructor keeps getInstance() the only source; this cache is separate from
     * DynamicDataCache and DynamicHotCache.
     */
    private DynamicFollowCache() {

    }

    /**
     * 正确的获取 DynamicFollowCache 的方式是这样的：
     * DynamicFollowCache cache = DynamicFollowCache.getInstance();
     */
    public static DynamicFollowCache getInstance() {
        if (sInstance == null) {
            sInstance = new DynamicFollowCache();
        }
        return sInstance;
    }

}
