package com.cyvaza.search.cache;

import com.cyvaza.search.beans.SearchUserInfo;

import java.util.ArrayList;
import java.util.List;

/** The search results tab's rows loaded so far and the next page to ask for (one list for the app). */
public class SearchDataCache {

    private static SearchDataCache instance;

    private final List<SearchUserInfo> list = new ArrayList<>();
    private int page = 1;

    public static synchronized SearchDataCache getInstance() {
        if (instance == null) {
            instance = new SearchDataCache();
        }
        return instance;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<SearchUserInfo> getList() {
        return list;
    }

    public int getCount() {
        return list.size();
    }

    public SearchUserInfo getItem(int index) {
        return list.get(index);
    }

    /** A loaded page's rows: the first page replaces the list, later ones add to it, and the page moves on. */
    public void addPage(int page, List<SearchUserInfo> rows) {
        if (page == 1) {
            list.clear();
        }
        list.addAll(rows);
        this.page = page + 1;
    }

    public void clear() {
        list.clear();
    }

    /** Drops the rows and starts again from the first page. */
    public void reset() {
        list.clear();
        page = 1;
    }
}
