/*
 * Holds hot topic groups and places each one into DynamicDataCache as a wrapped DynamicDataBean
 * row at the group's position. syncTo inserts the groups not yet placed and notifies the given
 * adapter, while syncedCount records how many have gone in; reset zeroes that count along with the
 * list. moveStaleGroups inserts the groups whose position falls inside the cache and then drops
 * them from this list.
 */
package com.cyvaza.lib.square.v1.dynamic.cache;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.data.config.DataConfig;
import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.bean.HotTopicGroupBean;
import com.cyvaza.lib.square.v1.dynamic.bean.HotTopicItemBean;

import java.util.ArrayList;

/**
 * 描述: HotTopicGroupList 保存和临时操作热门话题组的列表类，同DynamicSyncList，
 * HotTopicGroupList 的任务是将热门话题融合进 DynamicDataCache 缓存
 */
@Deprecated
public class HotTopicGroupList extends BaseDataList<HotTopicGroupBean, HotTopicGroupList> {

    // 单例模式实例
    private static HotTopicGroupList sInstance;

    // 用来记录选中的话题
    private HotTopicItemBean selectedTopic;

    /**
     * Counts the groups syncTo has already inserted; groups at indices below this count are
     * skipped.
     */
    private int syncedCount = 0;

    public HotTopicItemBean getSelectedTopic() {
        return selectedTopic;
    }

    public void setSelectedTopic(HotTopicItemBean selectedTopic) {
        this.selectedTopic = selectedTopic;
    }

    public static HotTopicGroupList getInstance() {
        if (sInstance == null) {
            sInstance = new HotTopicGroupList();
        }
        return sInstance;
    }

    @Override
    public DataConfig createConfig() {
        DataConfig option = new DataConfig();
        option.setStartPage(1);
        option.setPageSize(20);
        return option;
    }

    /**
     * Only the cursor and clear() are involved; selectedTopic is kept.
     */
    public void reset() {
        syncedCount = 0;
        clear();
    }

    /**
     * 同步热门话题到动态中，并通知列表刷新
     */
    public void syncTo(DynamicDataCache cache, RecyclerView.Adapter adapter) {

        // 当 HotTopicGroupList 和 DynamicDataCache 都不是空的时候才同步
        if (size() == 0 || cache.size() == 0) {
            return;
        }

        // 已经全部同步完了，就不再同步了
        if (syncedCount >= size()) {
            return;
        }

        // 只有位置小于该值的话题组才会被插入
        int tempCacheSize = cache.size() - syncedCount;

        // tempCacheSize is fixed before this loop. With a cache of 10, nothing synced yet and
        // groups at positions 3 and 8, the first group goes to index 2 and the second to index 7 +
        // 1 = 8, because adding syncedCount shifts past the groups already inserted.
        for (int i = 0; i < size(); i++) {

            // 当前遍历到的热门话题的位置
            int position = get(i).position - 1;

            // 只同步尚未同步过的话题组
            if (i >= syncedCount && tempCacheSize > position) {
                DynamicDataBean bean = new DynamicDataBean();
                bean.viewType = DynamicDataBean.TYPE_HOT_TOPIC;
                bean.hotTopic = get(i);
                int index = position + syncedCount;
                cache.add(index, bean);
                syncedCount++;

                // The inserted index is a cache index, so the adapter is expected to show this
                // cache.
                adapter.notifyItemInserted(index);
                if (index + 1 != cache.size()) {
                    adapter.notifyItemRangeChanged(index, cache.size() - index - 2);
                }
            }
        }
    }

    /**
     * 把位置在动态缓存范围内的热门话题组插入到 DynamicDataCache 中
     */
    public void moveStaleGroups() {

        // 要删除的脏数据信息
        ArrayList<Integer> dirtyGroupsStartAt = new ArrayList<>();

        // Groups whose position is below the cache's size() are wrapped and inserted at position - 1;
        // position 3 with a cache size() of 10 lands at index 2.
        for (int i = 0; i < size(); i++) {
            if (get(i).position < DynamicDataCache.getInstance().size()) {
                // Indices are only recorded here, and nothing is removed during the loop, so i
                // keeps pointing at the next group.
                dirtyGroupsStartAt.add(i);
                DynamicDataBean bean = new DynamicDataBean();
                bean.viewType = DynamicDataBean.TYPE_HOT_TOPIC;
                bean.hotTopic = get(i);
                DynamicDataCache.getInstance().add(get(i).position - 1, bean);
            }
        }

        // Removing from the highest recorded index down keeps the lower indices valid; removing 1
        // before 3 would shift the group at 3 to index 2.
        for (int i = dirtyGroupsStartAt.size() - 1; i >= 0; i--) {
            remove(dirtyGroupsStartAt.get(i).intValue());
        }
    }

    /** The groups of a loaded hot topic list, in place of those held. */
    public void setTopicGroups(java.util.ArrayList<HotTopicGroupBean> groups) {
        clear();
        addAll(groups);
    }
}
