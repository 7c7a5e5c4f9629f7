package com.cyvaza.findthefate.data;

import com.cyvaza.framework.beans.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本周佳缘的列表：已取到的用户和下一次要取的页（第一页的结果替换列表，后面的页接在后面）。
 */
public class FateDataManager {

    private static final FateDataManager INSTANCE = new FateDataManager();

    private final List<UserInfo> list = new ArrayList<>();
    private int page = 1;

    public static FateDataManager getInstance() {
        return INSTANCE;
    }

    public List<UserInfo> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void addPage(List<UserInfo> users) {
        if (page == 1) {
            list.clear();
        }
        list.addAll(users);
        page++;
    }

    public int getCount() {
        return list.size();
    }

    public UserInfo getItem(int position) {
        return list.get(position);
    }
}
