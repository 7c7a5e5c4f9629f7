package com.cyvaza.search.cache;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The search result rows loaded so far (users as the answers give them) and the next page to ask for. */
public class ResultSearchManager {

    private static ResultSearchManager instance;

    private final List<JSONObject> list = new ArrayList<>();
    private int page = 1;

    public static synchronized ResultSearchManager getInstance() {
        if (instance == null) {
            instance = new ResultSearchManager();
        }
        return instance;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<JSONObject> getList() {
        return list;
    }

    /** Drops the rows and starts again from the first page. */
    public void reset() {
        list.clear();
        page = 1;
    }
}
