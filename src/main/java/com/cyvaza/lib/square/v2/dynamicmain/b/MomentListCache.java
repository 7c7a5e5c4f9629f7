/*
 * Keeps one shared, paged list of moment rows, with lastId and lastTime as paging cursors, and
 * tracks likes and comments per row. replaceList appends a page and then places up to three
 * pending rows at 0-based positions once they fit. clear drops the pending rows along with the
 * list. Row updates find their target by dynamicId, and an unknown id leaves the list unchanged.
 */
package com.cyvaza.lib.square.v2.dynamicmain.b;

import syvelio.mage.data.config.DataConfig;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;

import java.util.ArrayList;

public class MomentListCache extends syvelio.mage.data.BaseDataList<NSquareDynamicModel, MomentListCache> {

    private MomentListCache() {

    }

    protected String lastId = "";

    protected long lastTime = 0L;

    /**
     * 单例
     */
    private static MomentListCache instance;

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
     * Created on the first call and shared afterwards.
     */
    public static MomentListCache getInstance() {
        if (instance == null) {
            instance = new MomentListCache();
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

    /** Before a refresh: the list is emptied (the paging fields stay until resetFields). */
    public void clearPending() {
        // This clear also drops the pending rows, which then have to be set again before
        // replaceList.
        clear();
    }

    /**
     * 重置字段
     */
    public void resetFields() {

        lastId = "";

        lastTime = 0;

        // Page 1 matches the start page that createConfig sets.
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
            // Positions here are 0-based: firstInsertPosition 3 goes to index 3 and needs size() of
            // at least 4. Items that do not fit stay pending for a later replaceList.
            add(pendingFirst.firstInsertPosition, pendingFirst);
            pendingFirst = null;
        }

        // Counted after the first pending row is inserted, so its position refers to the list that
        // already holds it.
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
        // Pending rows go with the list, so they are never placed into rows loaded after a clear.
        pendingFirst = null;
        pendingSecond = null;
        pendingThird = null;
    }

    /**
     * 点赞/取消点赞
     */
    public void setLikeState(String dynamic_id, boolean state) {
        int tempIndex = findIndexById(dynamic_id);

        if (tempIndex != -1) {

            // Adds or subtracts one like per call, regardless of the current isLiked.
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
        // First match wins; rows with an empty dynamicId and a null argument never match.
        for (int i = 0; i < size(); i++) {
            // 比对动态id
            if ((!StringUtil2.isEmpty(get(i).dynamicId) && get(i).dynamicId.equals(dynamic_id))) {
                return i;
            }
        }

        return index;
    }

    /**
     * 删除指定的数据
     */
    public void removeById(String dynamic_id) {

        int tempIndex = findIndexById(dynamic_id);

        // Only the first matching row is removed.
        if (tempIndex != -1) remove(tempIndex);

    }

    /**
     * 将当前条目标记为已评论
     */
    public void markCommented(String dynamic_id) {
        // Same effect as setCommentState with a non-null reply.
        int tempIndex = findIndexById(dynamic_id);
        if (tempIndex == -1) return;

        get(tempIndex).isCommented = true;
        get(tempIndex).commentCount++;
    }

    public static final int MAX_COUNT = 99;

    /**
     * 有评论时增加评论数并标记为已评论，否则减少评论数
     */
    public void setCommentState(String dynamic_id, MomentCommentModel mReplyComment) {
        int tempIndex = findIndexById(dynamic_id);
        if (tempIndex == -1) return;

        // A non-null reply adds one comment and sets isCommented; null subtracts one and leaves
        // isCommented as it was.
        if (mReplyComment != null) {
            get(tempIndex).isCommented = true;
            get(tempIndex).commentCount++;
        } else {
            get(tempIndex).commentCount--;
        }

    }

}
