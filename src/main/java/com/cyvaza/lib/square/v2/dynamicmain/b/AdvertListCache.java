/*
 * Keeps one shared, paged list of moment rows and places adverts into it at fixed positions.
 * Callers queue adverts with addAdverts, then call insertAdverts once rows are loaded. Each advert
 * becomes a row at its 1-based index and leaves the queue once it is placed. Up to three pending
 * rows wait in public fields until replaceList finds the list long enough for them. The like,
 * comment, hide and remove updates find their row by dynamicId.
 */
package com.cyvaza.lib.square.v2.dynamicmain.b;

import syvelio.mage.data.config.DataConfig;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

import java.util.ArrayList;

public class AdvertListCache extends syvelio.mage.data.BaseDataList<NSquareDynamicModel, AdvertListCache> {

    private AdvertListCache() {
    }

    protected String lastId = "0";

    public String getLastId() {
        return lastId;
    }

    /**
     * 单例
     */
    private static AdvertListCache instance;

    /**
     * Created on the first call; every caller then shares this one instance, so its rows, advert
     * queue and flags last until they are cleared.
     */
    public static AdvertListCache getInstance() {
        if (instance == null) {
            instance = new AdvertListCache();
        }
        return instance;
    }

    /**
     * 彻底清空缓存
     */
    public void clearAll() {

        // Resets lastId to "0" and the page to 1 before emptying the rows; the advert queue and
        // pending rows are not touched here.
        resetLastId();

        // 清空列表
        clear();

    }

    /**
     * 广告列表
     */
    private ArrayList<JYFAdvert> adverts = new ArrayList<>();

    /**
     * A refresh replaces the queued adverts; otherwise the new ones are appended after those still
     * unplaced.
     */
    public void addAdverts(ArrayList<JYFAdvert> list, boolean isRefresh) {
        if (isRefresh)
            adverts.clear();

        adverts.addAll(list);
    }

    public void insertAdverts() {
        // With no rows there is nothing to place into, so the queue is kept as is for a later
        // call.
        if (size() <= 0)
            return;

        ArrayList<JYFAdvert> mAdvertPositionList = new ArrayList<>();
        if (adverts.size() > 0) {
            for (int i = 0; i < adverts.size(); i++) {
                JYFAdvert ad = adverts.get(i);
                NSquareDynamicModel advertModel = new NSquareDynamicModel();
                if (ad.show_type == 8 || ad.show_type == 65) {
                    advertModel.itemType = 8;
                } else if (ad.show_type == 100) {
                    advertModel.itemType = 11;
                } else {
                    advertModel.itemType = 9;
                }
                // Numeric addition happens before string conversion: index 2 at time 1000 gives
                // "1002", so rows made in one call get distinct ids.
                advertModel.dynamicId = "" + (i + System.currentTimeMillis());
                advertModel.isAdvert = true;
                advertModel.isSpecialItem = true;
                advertModel.advert = ad;
                // This check runs after the show_type mapping, so an advert from this ad_server
                // becomes type 10 whatever its show_type.
                if (advertModel.advert.ad_server.equals("sdk_chuanshanjia"))
                    advertModel.itemType = 10;
                // 插入到固定位置
                if (ad.index > 0 && (ad.index - 1) < size()) {
                    // ad.index is 1-based: index 3 targets position 2 and needs at least 3 rows.
                    // An advert already there is removed first, so the new one replaces it; any
                    // other row is pushed down one. Earlier insertions in this loop shift later
                    // rows too.
                    if (get(ad.index - 1).isAdvert)
                        remove(ad.index - 1);// 删除旧广告
                    getDataList().add(ad.index - 1, advertModel);
                    mAdvertPositionList.add(ad);
                }
            }

            // 已经插入的广告 移出广告数据
            for (int i = 0; i < mAdvertPositionList.size(); i++) {
                // Each placed advert removes the first queued entry with the same ad_id. Unplaced
                // adverts (index 0 or beyond the list) stay queued for the next insertAdverts.
                for (int j = 0; j < adverts.size(); j++) {
                    if (mAdvertPositionList.get(i).ad_id == adverts.get(j).ad_id) {
                        adverts.remove(j);
                        break;
                    }
                }
            }
        }
    }


    /**
     * 更新到数据里最后一条的Id
     */
    public void updateLastId() {
        // If the last row is an inserted advert, its generated time-based id becomes lastId.
        if (size() > 0) {
            lastId = get(size() - 1).dynamicId;
        } else {
            lastId = "0";
        }
    }

    /**
     * 重置
     */
    public void resetLastId() {
        lastId = "0";

        // Page 1 matches the start page set in createConfig, so the next load asks for the first
        // page.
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
        if (pendingFirst != null && size() > pendingFirst.firstInsertPosition - 1) {
            // Positions here are 1-based: firstInsertPosition 3 goes to index 2 and needs size() of
            // at least 3. Items that do not fit stay pending.
            add(pendingFirst.firstInsertPosition - 1, pendingFirst);
            pendingFirst = null;
        }

        // Checked after the first pending row is inserted, so this position is measured in the
        // list that already holds it; the third is likewise counted after both.
        if (pendingSecond != null && size() > pendingSecond.secondInsertPosition - 1) {
            add(pendingSecond.secondInsertPosition - 1, pendingSecond);
            pendingSecond = null;
        }

        if (pendingThird != null && size() > pendingThird.thirdInsertPosition - 1) {
            add(pendingThird.thirdInsertPosition - 1, pendingThird);
            pendingThird = null;
        }

    }

    /**
     * 待插入的第一个条目
     */
    private boolean hasMore = true;

    /** Whether the feed has pages after the last one loaded (an empty later page ends it). */
    /** The page the next load asks for (1: a refresh). */
    public int getPageIndex() {
        return getPage();
    }

    public NSquareDynamicModel getItemAt(int index) {
        return get(index);
    }

    public NSquareDynamicModel removeAt(int index) {
        return remove(index);
    }

    /** Empties the list (a refresh's first page replaces it). */
    public void clearList() {
        clear();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Set by callers and consumed by replaceList; placement or clearPending resets it to null,
     * while clear() leaves it.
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

    /**
     * 是否插入在Top
     */
    public boolean insertedAtTop = false;

    /** insertedAtTop under the list's name: a top row (the made-pairs row) holds position 0. */
    public boolean hasTopItem = false;

    /** The made-pairs row (MakeCountPresenter): the list's top row, above the moments. */
    @Override
    public void add(NSquareDynamicModel item) {
        // Every single-item add goes to index 0 and sets both top flags, by way of insertAtTop.
        insertAtTop(item);
    }

    /** The page the next load asks for, under the list's name: 1 is a refresh (the adverts are made again). */
    public int getPendingState() {
        return getPage();
    }

    /** A load-more: the next page (nextPage). */
    public void clearForLoadMore() {
        nextPage();
    }

    @Override
    public void clear() {
        super.clear();
    }

    public void clearPending() {
        pendingFirst = null;
        pendingSecond = null;
        pendingThird = null;
    }

    /**
     * 删除指定的数据
     */
    public void removeById(String dynamic_id) {

        int tempIndex = findIndexById(dynamic_id);

        // Removes only the first row with this id; an unknown id does nothing.
        if (tempIndex != -1) remove(tempIndex);

    }

    /**
     * 在顶部插入
     */
    public void insertAtTop(NSquareDynamicModel mNewDynamic) {

        // Both flags are set on every top insert, and nothing in this class sets them back to
        // false.
        insertedAtTop = true;
        hasTopItem = true;
        add(0, mNewDynamic);

    }

    /**
     * 隐藏当前条目
     */
    public void hideItem(String dynamic_id) {

        // The row stays in the list with visible set to false, so indexes and lastId are
        // unchanged.
        int tempIndex = findIndexById(dynamic_id);
        if (tempIndex == -1) return;

        get(tempIndex).visible = false;

    }

    /**
     * 将当前条目标记为已评论
     */
    public void markCommented(String dynamic_id) {
        // Adds one comment per call, even if the row is already marked.
        int tempIndex = findIndexById(dynamic_id);
        if (tempIndex == -1) return;

        get(tempIndex).isCommented = true;
        get(tempIndex).commentCount++;
    }

    /**
     * 取消当前条目的已评论标记
     */
    public void unmarkCommented(String dynamic_id) {
        // Clears the mark only; commentCount is left unchanged.
        int tempIndex = findIndexById(dynamic_id);
        if (tempIndex == -1) return;

        get(tempIndex).isCommented = false;
    }

    /**
     * 点赞/取消点赞
     */
    public void setLikeState(String dynamic_id, boolean state) {
        int tempIndex = findIndexById(dynamic_id);

        if (tempIndex != -1) {

            // A true call adds one like and a false call subtracts one, whatever isLiked was, so
            // repeated calls keep moving the count.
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
        // Linear scan from the top where the first match wins; rows with an empty dynamicId never
        // match, and a null argument also returns -1.
        for (int i = 0; i < size(); i++) {
            // 比对动态id
            if ((!StringUtil2.isEmpty(get(i).dynamicId) && get(i).dynamicId.equals(dynamic_id))) {
                return i;
            }
        }

        return index;
    }

}
