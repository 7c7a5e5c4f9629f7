package com.cyvaza.charm.data;

import com.cyvaza.charm.bean.CharmRankInfoBean;
import com.cyvaza.charm.cache.CharmFilterStore;
import com.cyvaza.framework.beans.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one charm board (today, this week, all) and the page they were read up to; the list
 * pages' adapters read the rows from here. Rows belong to the filter (user, sex, city) they were
 * asked with: a filter that changed starts the board again at its first page.
 */
public class CharmListHelper {

    public static final int PAGE_SIZE = 20;

    /** The header of the board's first page. */
    public CharmRankInfoBean rankInfo;

    private final List<UserInfo> dataList = new ArrayList<>();
    private int page;
    private boolean hasMore;
    private String filter;

    /** The next page is to be asked (the first one at the start, or after the filter changed). */
    public void requestData() {
        page = CharmFilterStore.getInstance().key().equals(filter) ? page + 1 : 1;
    }

    /** The first page is to be asked again. */
    public void reload() {
        page = 1;
    }

    /** The page an answer brought: a first page replaces the rows, under the current filter. */
    public void onPageAnswered(int answeredPage) {
        page = answeredPage;
        hasMore = false;
        if (answeredPage == 1) {
            dataList.clear();
            filter = CharmFilterStore.getInstance().key();
        }
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<UserInfo> getDataList() {
        return dataList;
    }

    public int getCount() {
        return dataList.size();
    }

    public UserInfo getItem(int position) {
        return dataList.get(position);
    }
}
