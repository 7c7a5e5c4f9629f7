package com.cyvaza.matchmaker.report.data;

import com.cyvaza.framework.beans.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 相配好友列表：已取到的用户和下一次要取的页（第一页的结果替换列表，后面的页接在后面）。
 */
public class MatchFriendsDataManager {

    private static final MatchFriendsDataManager INSTANCE = new MatchFriendsDataManager();

    private final List<UserInfo> list = new ArrayList<>();
    private int page = 1;

    public static MatchFriendsDataManager getInstance() {
        return INSTANCE;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /** 收下第 page 页的用户，翻到下一页 */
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
