package com.cyvaza.profile.addVideoBook.search;

import com.cyvaza.profile.addVideoBook.DoubanVideoBookBean;

import java.util.ArrayList;
import java.util.List;

/** The search results shown by SearchVideoBookAdapter, all pages of the last search in order. */
public class SearchVideoBookDataManager {

    private static final SearchVideoBookDataManager INSTANCE = new SearchVideoBookDataManager();

    private final ArrayList<DoubanVideoBookBean> books = new ArrayList<>();

    private SearchVideoBookDataManager() {
    }

    public static SearchVideoBookDataManager getInstance() {
        return INSTANCE;
    }

    public int size() {
        return books.size();
    }

    public DoubanVideoBookBean get(int position) {
        return books.get(position);
    }

    public void addAll(List<DoubanVideoBookBean> page) {
        books.addAll(page);
    }

    public void clear() {
        books.clear();
    }
}
