package com.cyvaza.lib.square.v1.dynamic.cache;

import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.square.v1.dynamic.bean.ReminderInfo;

/**
 * 提醒名单临时缓存
 */
public class ReminderListCache extends BaseDataList<ReminderInfo, ReminderListCache> {

    // 单例模式实例
    private static ReminderListCache mInstance;

    /**
     * Private constructor, so the reminder list is shared through getInstance(); unlike the other
     * caches here it does not override createConfig().
     */
    private ReminderListCache() {
    }

    /**
     * 正确的获取ReminderListCache的方式是这样的：
     * <p>
     * ReminderListCache cache = ReminderListCache.getInstance();
     */
    public static ReminderListCache getInstance() {
        if (mInstance == null) {
            mInstance = new ReminderListCache();
        }
        return mInstance;
    }

    /** Keeps the chosen reminders (after clear(), in place of the last choice). */
    public void save(java.util.Collection<? extends ReminderInfo> reminders) {
        clear();
        addAll(reminders);
    }

}
