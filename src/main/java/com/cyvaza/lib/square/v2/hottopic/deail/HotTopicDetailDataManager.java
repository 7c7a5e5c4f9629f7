/*
 * Keeps one shared list of NSquareDynamicModel items for the topic detail feed, plus the startTime
 * and lastId paging cursors. HotTopicDetailLoader sends these cursors with each request and
 * overwrites them from each response. The update methods find an item with findPositionByDid,
 * change it in place, and do nothing when no item has that did. clear blanks both cursors and runs
 * the parent's clear.
 */
package com.cyvaza.lib.square.v2.hottopic.deail;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.page.PageModel;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;

/**
 * 类描述：话题详情页面动态列表的：数据管理类
 */
public class HotTopicDetailDataManager extends ListDataManager<NSquareDynamicModel, HotTopicDetailDataManager> {

    private static HotTopicDetailDataManager instance;

    /**
     * Lazily creates the single instance on first call, without locking.
     */
    public static HotTopicDetailDataManager getInstance() {
        if (instance == null) {
            instance = new HotTopicDetailDataManager();
        }
        return instance;
    }

    /**
     * 创建分页信息
     */
    @Override
    public PageModel createPageModel() {
        PageModel pageModel = new PageModel();
        // Paging starts at 1, and the loader compares getCurrentPage against 1 to decide when to
        // clear the list.
        pageModel.setStartPage(1);
        return pageModel;
    }

    /**
     * Unlike clear, this keeps the loaded items; the next response handled while on page 1 clears
     * them in the loader.
     */
    public void reset() {
        this.startTime = "";
        this.lastId = "";
        setCurrentPage(1);
    }


    private HotTopicDetailDataManager() {
    }


    public String startTime = "";

    public String lastId = "";

    @Override
    public void clear() {
        super.clear();
        this.startTime = "";

        this.lastId = "";
    }

    //根据 did 查找位置，找不到返回 -1
    public int findPositionByDid(String did) {
        // Linear scan that skips items with an empty did, so an empty or null argument never
        // matches and returns -1.
        for (int i = 0; i < size(); i++) {
            if (!StringUtil2.isEmpty(get(i).did)) {
                if (get(i).did.equals(did)) {
                    return i;
                }
            }
        }
        return -1;
    }

    //更新指定动态的点赞状态和点赞数量
    public void updatePraiseState(String did, boolean isPralise) {

        int position = findPositionByDid(did);
        if (position == -1) {
            return;
        }
        // Count and flag move by one step without checking the prior state, so two calls with true
        // add 2.
        if (isPralise) {
            get(position).praiseCount++;
            get(position).praised = true;
        } else {
            get(position).praiseCount--;
            get(position).praised = false;
        }

    }

    public void disableSayHi(String whoDid) {
        int position = findPositionByDid(whoDid);
        if (position == -1) {
            return;
        }
        get(position).canSayHi = false;
    }

    /**
     * 删除指定动态did
     *
     * @param whoDid
     */
    public void removeByDid(String whoDid) {
        int position = findPositionByDid(whoDid);
        if (position != -1) {
            remove(position);
        }
    }

    /**
     * 标记为已评论，并增加评论数量
     */
    public void markCommented(String whoDid) {
        int position = findPositionByDid(whoDid);
        if (position == -1) {
            return;
        }

        get(position).commented = true;
        get(position).commentCount++;
    }

    public void unmarkCommented(String whoDid) {
        int position = findPositionByDid(whoDid);
        if (position == -1) {
            return;
        }

        get(position).commented = false;//重置评论状态
    }
}
