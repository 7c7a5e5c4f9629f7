/*
 * Holds the loaded question list items with the paging state for the next request: page number,
 * cursor and last id. It also keeps a queue of adverts. insertAdverts places each advert into the
 * list at its 1-based index once the list is long enough, then drops the placed adverts from the
 * queue. Adverts that do not fit yet stay queued for a later page.
 */
package com.cyvaza.lib.square.common.question.list;

import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.square.common.question.bean.QuestionListGroup;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

import java.util.ArrayList;
import java.util.List;

/*
 * 问题列表的数据能力*/

public class QuestionListDataList extends BaseDataList<QuestionListGroup, QuestionListDataList> {

    /**
     * 当前分页的页码
     */
    private int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }


    /**
     * 服务端返回的当前分页的cursor【标识当前分页的位置】
     */
    private String globalCursor;

    public String getCursor() {
        return globalCursor;
    }

    public void setCursor(String cursor) {
        this.globalCursor = cursor;
    }


    /**
     * 最后一条数据的id
     */
    private long lastId;

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    /**
     * 添加从服务端分页返回的数据
     *
     * @param pageData
     * @param cursor
     * @param lastId
     */
    /** A loaded page and the next page's time, under my questions' names. */
    public void addPage(ArrayList<QuestionListGroup> pageData, String cursor, long lastId) {
        // Same as setPageData, under the name the callers use.
        setPageData(pageData, cursor, lastId);
    }

    public long getCursorTime() {
        // The last id doubles as the time value for the next request.
        return getLastId();
    }

    public void setPageData(ArrayList<QuestionListGroup> pageData, String cursor, long lastId) {
        // The raw cast lets the list of groups go to addAll. The cursor and last id are then
        // replaced with the new page's values.
        this.addAll((List) pageData);
        this.globalCursor = cursor;
        this.lastId = lastId;
    }

    /**
     * 分页信息复位
     */
    public void resetPaging() {
        // Starts again from page 1 with an empty cursor and a zero last id.
        this.page = 1;
        this.globalCursor = "";
        this.lastId = 0;

    }

    /**
     * 前进到下一页，页码 + 1
     */
    public void nextPage() {
        // Only the page number moves forward. The cursor and last id change through setPageData.
        this.page += 1;
    }

    private ArrayList<JYFAdvert> adverts = new ArrayList<>();

    /**
     * 设置广告数组
     *
     * @param adverts
     */
    public void setAdverts(ArrayList<JYFAdvert> adverts) {
        // The list itself is kept, not copied, so the removals in insertAdverts also change the
        // caller's list.
        this.adverts = adverts;
    }

    /**
     * 插入广告数组*/

    public void insertAdverts(AdapterForFragment adapter) {
        // Collects the adverts actually placed, so only those are removed from the queue
        // afterwards.
        ArrayList<JYFAdvert> insertAdverts = new ArrayList<>();
        if (adverts.size() > 0) {
            for (int i = 0; i < adverts.size(); i++) {
                JYFAdvert advert = adverts.get(i);
                QuestionListGroup item = new QuestionListGroup();
                // 内容类型：广告
                item.type = 2;
                // 注入广告数据
                item.advert = advert;

                // 广告位置在当前数据范围内时才插入
                if (advert.index > 0 && advert.index - 1 <= size()) {
                    // 插入广告
                    getDataList().add(advert.index - 1, item);
                    insertAdverts.add(advert);
                }
                adapter.notifyItemChanged(advert.index - 1);
            }

            // 删除已经插入的广告数据
            for (int i = 0; i < insertAdverts.size(); i++) {
                // Matching is by ad_id, and only the first queued advert with that id is removed.
                for (int j = 0; j < adverts.size(); j++) {
                    if (insertAdverts.get(i).ad_id == adverts.get(j).ad_id) {
                        adverts.remove(j);
                        break;
                    }
                }
            }
        }
    }

}
