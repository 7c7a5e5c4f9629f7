/*
 * Keeps the adverts from the latest nearby request and splices them into the people list as advert
 * rows, placed by each advert's own index. saveAdverts fills the cache. insertAdverts then runs
 * once per loaded page and carries advertPosition and lastDataSize from one page to the next.
 * insertAdvertsAfterLoad places the adverts not yet placed in a single pass. insertedCount is the
 * index of the next advert to place, and getInstance hands out one shared instance.
 */
package com.cyvaza.libs.search.v1.neighbor.data;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.data.DataCache;
import syvelio.mage.log.Logger;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.search.v1.neighbor.bean.PeopleNearbyBean;

import java.util.List;

public class AdvertInserter extends DataCache<JYFAdvert, AdvertInserter> {

    /**
     * Offset within the current interval, carried over from the previous page.
     */
    private int advertPosition;

    private int interval;

    /**
     * Count of adverts already placed, and so the index of the next one.
     */
    private int insertedCount;

    /**
     * List size after the last pass, used as the start index for the next page.
     */
    private int lastDataSize;

    /**
     * Created on the first getInstance call, which does no locking.
     */
    private static AdvertInserter instance;

    public AdvertInserter() {
        advertPosition = 0;
        interval = 5;
        insertedCount = 0;
        lastDataSize = 0;
    }

    public static AdvertInserter getInstance() {
        if (instance == null) instance = new AdvertInserter();
        return instance;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void reset() {
        advertPosition = 0;
        insertedCount = 0;
        lastDataSize = 0;
        clear();
    }

    /**
     * Keeps the adverts of the latest request, in order, for the inserts that follow.
     */
    public void saveAdverts(List<JYFAdvert> adverts) {
        clear();
        addAll(adverts);
    }

    /**
     * 搜索列表插入广告
     */
    public void insertAdverts(NearbyDataList dataList, RecyclerView.Adapter adapter) {
        // Does nothing when there are no adverts or no rows, or once every stored advert has been
        // placed.
        if (size() == 0) return;
        if (dataList.size() == 0) return;

        if (insertedCount >= size()) return;

        if (dataList.getPage() == 1) {
            // On page one the offset is the row-count remainder: 12 rows with interval 5 gives 2.
            this.advertPosition = dataList.size() % interval;
            this.insertAdvertsAt(0, dataList.getList(), 0, adapter);
            this.lastDataSize = dataList.size();
        } else {
            // 计算出当前的广告位
            int restIndex = (dataList.size() - lastDataSize + advertPosition) % interval;
            // 在当前的广告位数据集结合批量插入广告
            this.insertAdvertsAt(advertPosition, dataList.getList(), lastDataSize, adapter);
            this.advertPosition = restIndex;
            this.lastDataSize = dataList.size();
        }
    }

    /**
     * The loop walks candidate slots that start at interval - advertPosition + startIndex and step
     * by interval + 1. These slots only bound how many adverts are placed; each advert actually
     * goes at its index minus one. With offset 0, start 0 and 12 rows, slot 5 passes (5 <= 12),
     * slot 11 passes (11 <= 13) and slot 17 fails (17 <= 14 is false), so at most two adverts are
     * placed.
     */
    private void insertAdvertsAt(int advertPosition, List<PeopleNearbyBean> datas, int startIndex, RecyclerView.Adapter adapter) {
        if (insertedCount >= size()) return;
        // An index minus one that equals the size still passes, so the advert is appended at the
        // end.
        if (get(insertedCount).index - 1 > datas.size()) return;

        int currentDataSize = datas.size();
        int addAdvertisePosition = interval - advertPosition + startIndex;
        for (int i = 0; addAdvertisePosition <= currentDataSize + i; i++, addAdvertisePosition += interval + 1) {
            if (insertedCount >= size()) return;
            if (get(insertedCount).index - 1 > datas.size()) return;

            PeopleNearbyBean bean = new PeopleNearbyBean();
            bean.isAd = true;
            bean.advert = get(insertedCount);

            Logger.debug("LLL", "---getIndex--" + get(insertedCount).index);
            Logger.debug("LLL", "***advertiseIndex = " + insertedCount);
            Logger.debug("LLL", "###addAdvertisePosition = " + addAdvertisePosition);

            datas.add(get(insertedCount).index - 1, bean);
            adapter.notifyItemInserted(get(insertedCount).index - 1);
            // The range change over two rows refreshes the new row and the row it pushed down.
            adapter.notifyItemRangeChanged(get(insertedCount).index - 1, 2);
            insertedCount++;
        }
    }


    /**
     * 按广告的 index 把尚未插入的广告集中插入到数据列表
     */
    public void insertAdvertsAfterLoad(NearbyDataList dataList, RecyclerView.Adapter adapter) {
        if (size() == 0) return;
        if (dataList.size() == 0) return;
        if (insertedCount >= size()) return;

        // Row count without the adverts already placed; it stays fixed while rows are added below.
        int length = dataList.size() - insertedCount;

        int insertPos;
        for (int i = 0; i < size(); i++) {
            // The first advert goes at its index minus one, and later adverts at their index
            // itself.
            if (i == 0) {
                insertPos = get(i).index - 1;
            } else {
                insertPos = get(i).index ;
            }
            Logger.debug("LLL", "i="+ i);
            Logger.debug("LLL", "advertiseIndex="+ insertedCount);
            Logger.debug("LLL", "get(i).index="+ get(i).index);
            Logger.debug("LLL", "length="+ length);
            Logger.debug("LLL", "insertPos="+ insertPos);
            if (i >= insertedCount && length > insertPos) {
                PeopleNearbyBean bean = new PeopleNearbyBean();
                bean.isAd = true;
                bean.advert = get(i);
                dataList.add(insertPos, bean);
                Logger.debug("LLL", "updateIndex="+ insertPos);
                insertedCount++;
            }
        }
    }

}
