/*
 * Keeps the feed adverts for the list in one shared instance and splices them into a
 * BrushPastDataManager's rows as BrushPastBean items flagged as adverts. Each advert's index field
 * gives its target row position. Callers reset it before a new advert request, add the adverts,
 * and then call fillRemainingAdverts (or insertAdverts per page) once rows exist. insertedCount
 * counts how many stored adverts, in list order, have been placed, so later calls carry on after
 * them.
 */
package com.cyvaza.libs.search.v1.miss.callback;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.log.Logger;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.search.v1.miss.bean.BrushPastBean;

import java.util.List;

/**
 * 广告的管理器
 *
 */
public class BrushPastAdvertManager extends ListDataManager<JYFAdvert, BrushPastAdvertManager> {

    /**
     * Created lazily on the first getInstance and kept for the process, so its adverts and
     * counters carry across screens until reset.
     */
    private static BrushPastAdvertManager instance;

    // 下一个广告的插入的偏移
    private int nextAdvertOffset = 0;

    // 广告的间隔，默认每隔五个数据插入一个
    private int advertInterval = 5;

    // 已插入的广告数量
    private int insertedCount = 0;

    // 上次列表变化时的数量
    private int lastListSize = 0;

    public static BrushPastAdvertManager getInstance() {
        if (instance == null) {
            instance = new BrushPastAdvertManager();
        }
        return instance;
    }

    /**
     * 设置广告的间隔
     *
     * @param advertInterval 广告的间隔
     */
    public void setAdvertInterval(int advertInterval) {
        this.advertInterval = advertInterval;
    }

    /**
     * 保存请求到的广告
     */
    public void setAdverts(List<JYFAdvert> adverts) {
        // Replaces the stored adverts rather than appending to them; the counters are left as they
        // are.
        clear();
        addAll(adverts);
    }

    /**
     * 重置广告的管理类
     */
    public void reset() {
        // Must run before a new set of adverts, or a leftover insertedCount would skip the first
        // adverts of the new set.
        nextAdvertOffset = 0;
        insertedCount = 0;
        lastListSize = 0;
        clear();
    }

    /**
     * 插入广告到适配器中
     *
     * @param dataManager 数据管理类
     * @param adapter     适配器
     */
    public void insertAdverts(BrushPastDataManager dataManager, RecyclerView.Adapter adapter) {

        if (size() == 0 || dataManager.size() == 0) {
            // 如果已经没有广告了，或者真实数据为0个，则不再添加广告
            return;
        }

        if (insertedCount >= size()) {
            return;
        }

        // Example with interval 5: a first page of 12 rows sets the offset to 2 and lastListSize
        // to 12. A second page reaching 20 rows gives a distance of 8, runs insertAdvertAt with
        // offset 2 from position 12, then stores (8+2)%5=0 as the next offset.
        if (dataManager.getCurrentPage() == 1) {
            // 第一页：计算出下一个广告的偏移
            this.nextAdvertOffset = dataManager.size() % advertInterval;
            insertAdvertAt(0, dataManager.getList(), 0, adapter);
            this.lastListSize = dataManager.size();
        } else {
            // 非第一页：通过当前数据与上一页数据的差值计算
            int dataDistance = dataManager.size() - lastListSize;

            // 计算出下一个广告的偏移
            int newIndex = (dataDistance + nextAdvertOffset) % advertInterval;
            insertAdvertAt(nextAdvertOffset, dataManager.getList(), lastListSize, adapter);
            nextAdvertOffset = newIndex;
            this.lastListSize = dataManager.size();
        }
    }

    /**
     * 从指定的位置开始插入广告数据
     *
     * @param advertOffset               广告的偏移量
     * @param dataList                   列表数据
     * @param startPosition              插入广告的开始位置
     * @param recyclerViewListItemchange 需要通知变化的适配器
     */
    private void insertAdvertAt(int advertOffset, List<BrushPastBean> dataList, int startPosition, RecyclerView.Adapter recyclerViewListItemchange) {

        if (insertedCount >= size()) {
            return;
        }
        // Stops when the next advert's target position, index-1, lies past the end, since List.add
        // at a position beyond size throws IndexOutOfBoundsException.
        if (get(insertedCount).index - 1 > dataList.size()) {
            return;
        }

        int dataSize = dataList.size();

        // index only limits how many adverts this pass places. It starts at interval-offset+start
        // (5-2+12=15 in the example above) and steps by interval+1, while the bound grows by one
        // per insert; each advert itself goes to its own index-1.
        int index = advertInterval - advertOffset + startPosition;
        int i = 0;
        while (index <= dataSize + i) {
            if (insertedCount >= size() ||
                    get(insertedCount).index - 1 > dataList.size()) {
                // 如果广告已经全部插入，或位置超出列表，则不再插入
                break;
            }

            BrushPastBean data = new BrushPastBean();
            data.isAdvert = true;
            // the row shows an advert by isAd
            data.isAd = data.isAdvert;
            data.advert = (get(insertedCount));

            // 将广告插入到集合中
            Logger.debug("LLL", "---getIndex--" + get(insertedCount).index);
            Logger.debug("LLL", "***advertiseIndex = " + insertedCount);
            Logger.debug("LLL", "###addAdvertisePosition = " + index);
            dataList.add(get(insertedCount).index - 1, data);
            recyclerViewListItemchange.notifyItemInserted(get(insertedCount).index - 1);
            // Rebinds the inserted row and the row after it.
            recyclerViewListItemchange.notifyItemRangeChanged(get(insertedCount).index - 1, 2);
            insertedCount++;
            index = index + advertInterval + 1;
            i++;
        }
    }

    /**
     * 根据数据量，将剩下的广告按照位置添加
     *
     * @param dataManager                数据管理类
     * @param recyclerViewListItemchange 适配器
     */
    public void fillRemainingAdverts(BrushPastDataManager dataManager, RecyclerView.Adapter recyclerViewListItemchange) {

        if (size() == 0 || dataManager.size() == 0) {
            // 如果已经没有广告了，或者真实数据为0个，则不再添加广告
            return;
        }

        if (insertedCount >= size()) {
            // 如果已经全部插入广告，则不再添加
            return;
        }

        // 除去已插入广告后的数据数量
        int remnantCount = dataManager.size() - insertedCount;

        for (int i = 0; i < size(); i++) {

            int advertInsertPosition = 0;
            // The first advert goes to index-1 and later ones to index itself. For example,
            // indices 3 and 8 with 10 rows place the first at 2 and the second at 8, since 10
            // exceeds both.
            if (i == 0) {
                // 第一个广告位置，索引号-1
                advertInsertPosition = get(i).index - 1;
            } else {
                advertInsertPosition = get(i).index;
            }

            if (advertInsertPosition < 0) {
                advertInsertPosition = 0;
            }

            // Adverts already placed by earlier calls are skipped by their place in the advert
            // list.
            if (i >= insertedCount) {
                if (remnantCount > advertInsertPosition) {
                    BrushPastBean data = new BrushPastBean();
                    data.isAdvert = true;
                    // the row shows an advert by isAd
                    data.isAd = data.isAdvert;
                    data.advert = (get(i));
                    dataManager.add(advertInsertPosition, data);
                    insertedCount++;
                }
            }

        }
    }
}
