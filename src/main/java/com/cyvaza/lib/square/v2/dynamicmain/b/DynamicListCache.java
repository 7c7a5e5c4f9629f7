/*
 * Keeps one shared, paged list of moment rows, with lastId and lastTime as paging cursors.
 * replaceList appends a loaded page and then places up to three pending rows at their 0-based
 * positions once the list is long enough. clear drops those pending rows along with the rows.
 * Updates to a single row find it by dynamicId.
 */
package com.cyvaza.lib.square.v2.dynamicmain.b;

import syvelio.mage.data.config.DataConfig;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;

import java.util.ArrayList;

public class DynamicListCache extends syvelio.mage.data.BaseDataList<NSquareDynamicModel, DynamicListCache> {

    private DynamicListCache() {

    }

    /**
     * Starts empty; resetFields returns it to empty and lastTime to 0.
     */
    protected String lastId = "";

    protected long lastTime = 0L;

    /**
     * 单例
     */
    private static DynamicListCache instance;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String last_id) {
        this.lastId = last_id;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long last_time) {
        this.lastTime = last_time;
    }

    /**
     * Created on the first call and shared afterwards, so the cursors and rows last until
     * clearAll.
     */
    public static DynamicListCache getInstance() {
        if (instance == null) {
            instance = new DynamicListCache();
        }
        return instance;
    }

    /**
     * 彻底清空缓存
     */
    public void clearAll() {
        // 重置字段
        resetFields();
        // 清空列表
        clear();

    }

    /**
     * 重置字段
     */
    public void resetFields() {

        lastId = "";

        lastTime = 0;

        // Page 1 matches the start page from createConfig.
        setPage(1);

    }

    @Override
    public DataConfig createConfig() {
        DataConfig param = new DataConfig();
        param.setStartPage(1);
        return param;
    }

    /**
     * 替换列表数据，并插入待插入的条目
     */
    public void replaceList(ArrayList<NSquareDynamicModel> list) {

        // 首先把所有的数据都更新一遍，然后在插入的数据
        addAll(list);

        // 首先检查是否有数据需要插入，有的话直接插入
        if (pendingFirst != null && size() > pendingFirst.firstInsertPosition) {
            // An item is inserted only when size() is greater than its 0-based position. Until then
            // it stays pending for a later replaceList, and it is cleared once placed so it is
            // never added twice.
            add(pendingFirst.firstInsertPosition, pendingFirst);
            pendingFirst = null;
        }

        // Positions count after the earlier pending row is inserted: with first at 2 and second at
        // 5, a 6-row page becomes 7 rows, and the second goes to index 5 of those 7.
        if (pendingSecond != null && size() > pendingSecond.secondInsertPosition) {
            add(pendingSecond.secondInsertPosition, pendingSecond);
            pendingSecond = null;
        }

        if (pendingThird != null && size() > pendingThird.thirdInsertPosition) {
            add(pendingThird.thirdInsertPosition, pendingThird);
            pendingThird = null;
        }

    }

    /**
     * 待插入的第一个条目
     */
    public NSquareDynamicModel pendingFirst = null;

    /**
     * 待插入的第二个条目
     */
    public NSquareDynamicModel pendingSecond = null;

    /**
     * 待插入的第三个条目
     */
    public NSquareDynamicModel pendingThird = null;

    @Override
    public void clear() {
        super.clear();
        // Pending rows are dropped with the list, so a cleared cache never places rows that were
        // queued before it.
        pendingFirst = null;
        pendingSecond = null;
        pendingThird = null;
    }

    /**
     * 删除指定的数据
     */
    public void removeById(String dynamic_id) {

        int tempIndex = findIndexById(dynamic_id);

        if (tempIndex != -1) remove(tempIndex);

    }

    /**
     * 点赞/取消点赞
     */
    public void setLikeState(String dynamic_id, boolean state) {
        int tempIndex = findIndexById(dynamic_id);

        if (tempIndex != -1) {

            // Each call moves likeCount by one, whatever isLiked was.
            if (state) {
                get(tempIndex).likeCount++;
                get(tempIndex).isLiked = true;
            } else {
                get(tempIndex).likeCount--;
                get(tempIndex).isLiked = false;
            }

        }
    }

    /**
     * 找到目标条目的Index
     */
    public int findIndexById(String dynamic_id) {
        int index = -1;
        // First match wins; rows with an empty dynamicId are skipped, and a null argument never
        // matches.
        for (int i = 0; i < size(); i++) {
            // 比对动态id
            if ((!StringUtil2.isEmpty(get(i).dynamicId) && get(i).dynamicId.equals(dynamic_id))) {
                return i;
            }
        }

        return index;
    }

}
