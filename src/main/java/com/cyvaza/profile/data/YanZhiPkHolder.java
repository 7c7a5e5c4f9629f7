package com.cyvaza.profile.data;

import com.cyvaza.profile.bean.YanZhiPKBean;

import java.util.ArrayList;
import java.util.List;

/** The appearance PK list's rows (the asker's header row first) and the next page to load. */
public class YanZhiPkHolder {

    private static final YanZhiPkHolder INSTANCE = new YanZhiPkHolder();

    private final List<YanZhiPKBean> list = new ArrayList<>();
    private int page = 1;

    public static YanZhiPkHolder getInstance() {
        return INSTANCE;
    }

    public List<YanZhiPKBean> getList() {
        return list;
    }

    public YanZhiPKBean getItem(int position) {
        return list.get(position);
    }

    public int size() {
        return list.size();
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
