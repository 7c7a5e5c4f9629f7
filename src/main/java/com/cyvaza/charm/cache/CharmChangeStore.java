package com.cyvaza.charm.cache;

import com.cyvaza.charm.bean.CharmChangeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the charm change record (the header, then the records) and the page to ask next:
 * each page added moves it on.
 */
public class CharmChangeStore {

    private static final CharmChangeStore INSTANCE = new CharmChangeStore();
    private static final int PAGE_SIZE = 20;

    private final List<CharmChangeBean> rows = new ArrayList<>();
    private int page = 1;

    public static CharmChangeStore getInstance() {
        return INSTANCE;
    }

    public void clear() {
        rows.clear();
        page = 1;
    }

    public void resetPage() {
        page = 1;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public void addAll(List<CharmChangeBean> page) {
        rows.addAll(page);
        this.page++;
    }

    public int getCount() {
        return rows.size();
    }

    public CharmChangeBean getItem(int position) {
        return rows.get(position);
    }
}
