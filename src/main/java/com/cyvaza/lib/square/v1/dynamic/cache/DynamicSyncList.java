package com.cyvaza.lib.square.v1.dynamic.cache;

import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicPositionComparator;

import java.util.Collections;

/**
 * 描述: 动态同步列表，由其内部持有的同步游标syncedCount把尚未同步的动态
 * 逐一按 sortOrder 插入到 动态专用缓存DynamicDataCache 中，
 * resetSync()方法把同步游标清0并清空列表。
 */

public class DynamicSyncList extends BaseDataList<DynamicDataBean, DynamicSyncList> {

    // 单例模式实例
    private static DynamicSyncList sInstance;

    // 当前已同步的数据数量（同步游标）
    private int syncedCount = 0;

    public DynamicSyncList() {
        syncedCount = 0;
    }

    public static DynamicSyncList getInstance() {
        if (sInstance == null) {
            sInstance = new DynamicSyncList();
        }
        return sInstance;
    }

    /**
     * 按照 DynamicDataBean 中的字段 sortOrder 排序
     */
    public void sortByPosition() {
        // Sorts dataList in place by ascending sortOrder; Collections.sort is stable, so equal sortOrder
        // values keep their relative order.
        Collections.sort(dataList, new DynamicPositionComparator());
    }

    /**
     * 把自身未同步的数据按 sortOrder 逐一插入到 DynamicDataCache 里。
     */
    public void syncTo(DynamicDataCache cache) {

        // 当 DynamicSyncList 和 DynamicDataCache 都不是空的时候才同步
        if (size() == 0 || cache.size() == 0) {
            return;
        }

        // 已经全部同步完了，就不再同步了
        if (syncedCount >= size()) {
            return;
        }

        // 只有位置小于该值的数据才会被插入
        int tempCacheSize = cache.size() - syncedCount;

        for (int i = 0; i < size(); i++) {

            // 当前遍历到的动态的位置
            int position = get(i).sortOrder;

            // 只同步尚未同步过的数据
            if (i >= syncedCount && tempCacheSize > position) {
                cache.add(position, get(i));
                syncedCount++;
            }
        }
    }

    /**
     * The cursor goes back to 0 before clear(), so the next syncTo starts from index 0.
     */
    public void resetSync() {
        syncedCount = 0;
        clear();
    }
}
