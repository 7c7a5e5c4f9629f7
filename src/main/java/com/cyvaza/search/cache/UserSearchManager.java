package com.cyvaza.search.cache;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The online users loaded so far (rows of Api/Userlist/online) and the next page to ask for; {@link ResultSearchManager} keeps the search results the same way. */
public class UserSearchManager {

    private static UserSearchManager instance;

    private final List<JSONObject> list = new ArrayList<>();
    private int page = 1;

    public static synchronized UserSearchManager getInstance() {
        if (instance == null) {
            instance = new UserSearchManager();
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

    /** A loaded page's rows: the first page replaces the list, later ones add to it, and the page moves on. */
    public void addPage(int page, JSONArray rows) {
        if (page == 1) {
            list.clear();
        }
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.optJSONObject(i));
        }
        this.page = page + 1;
    }

    /** Drops the rows and starts again from the first page. */
    public void release() {
        list.clear();
        page = 1;
    }
}
