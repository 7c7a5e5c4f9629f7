package com.cyvaza.profile.cache;

import com.cyvaza.profile.bean.DoubanSameFunsUserInfo;

import java.util.ArrayList;
import java.util.List;

/** The same-interest page's users, paged: the rows shown, the last page loaded and whether more follow. */
public class DoubanSameFunsStore {

    private static final DoubanSameFunsStore INSTANCE = new DoubanSameFunsStore();

    private final List<DoubanSameFunsUserInfo> list = new ArrayList<>();
    private int currentPage;
    private boolean hasMore = true;

    protected DoubanSameFunsStore() {
    }

    public static DoubanSameFunsStore getInstance() {
        return INSTANCE;
    }

    public int getPageSize() {
        return 20;
    }

    public List<DoubanSameFunsUserInfo> getList() {
        return list;
    }

    public int size() {
        return list.size();
    }

    public DoubanSameFunsUserInfo get(int position) {
        return list.get(position);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** A new list: no rows, no page loaded. */
    public void reset() {
        list.clear();
        currentPage = 0;
        hasMore = true;
    }
}
