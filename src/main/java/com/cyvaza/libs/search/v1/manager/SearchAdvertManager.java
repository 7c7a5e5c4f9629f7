/*
 * Singleton list of adverts, each carrying a target index. insertAdverts splices them into the
 * SearchDataManager result rows as sortType 2 advert rows and notifies the adapter of each
 * insertion. insertedCount keeps how many have gone in, so a later call, after more rows have
 * loaded, goes on from the next advert. resetInsertedCount starts over and drops the adverts.
 */
package com.cyvaza.libs.search.v1.manager;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.data.ListDataManager;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.search.v1.bean.SearchDataBean;

/**
 * 搜索结果列表广告管理器
 * 已被废弃
 */
@Deprecated
public class SearchAdvertManager extends ListDataManager<JYFAdvert, SearchAdvertManager> {

    private static SearchAdvertManager instance;

    public static SearchAdvertManager getInstance() {
        if (instance == null) {
            instance = new SearchAdvertManager();
        }
        return instance;
    }

    private int insertedCount = 0;

    /**
     * 重置广告的插入个数
     */
    public void resetInsertedCount() {
        insertedCount = 0;
        clear();
    }

    /**
     * 拿到广告遍历，对结果集插入广告项
     */
    public void insertAdverts(SearchDataManager manager, RecyclerView.Adapter adapter) {

        if (size() == 0) {
            //未设置广告，不予插入
            return;
        }

        if (manager.size() == 0) {
            return;
        }

        //如果，已经插入过的广告数量，超过了目前广告的总数量，不再需要再插入广告
        if (insertedCount >= size()) {
            return;
        }

        // Number of rows that are not inserted adverts. Example: adverts at 3 and 10 with 5 rows
        // give offset 5; the first goes in at 3 and the count becomes 1. Once the list grows to 16
        // rows, offset is 15 and the second goes in at 10 + 1 = 11.
        int offset = manager.size() - insertedCount;

        for (int i = 0; i < size(); i++) {
            int adIndex = get(i).index;
            if (i >= insertedCount && offset > adIndex) {
                //插入搜索结果列表
                SearchDataBean data = new SearchDataBean();
                data.sortType = 2;
                data.isAd = true;
                data.isAdvert = data.isAd;
                data.advert = get(i);
                //索引值，必须要加上已经插入的广告数量（不然，就无法将广告位置向后顺延了）
                manager.add(adIndex + insertedCount, data);

                //刷新广告项
                adapter.notifyItemInserted(adIndex + insertedCount);
                //把广告以后的列表项，刷新(广告所在位置后边的item通通刷新一遍)
                if (adIndex + insertedCount != manager.size()) {
                    adapter.notifyItemRangeChanged(adIndex + insertedCount, manager.size() - (adIndex + insertedCount));
                }
                insertedCount++;
            }
        }

    }

}
