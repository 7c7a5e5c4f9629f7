package com.cyvaza.profile.data;

import com.cyvaza.profile.bean.RecommendUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The group of recommended users that the page at the end of another user's photos shows (the
 * grid reads it), and the group to ask for next (from 1; {@link #reset()} starts over).
 */
public class RecommendUsersCache {

    private static final RecommendUsersCache INSTANCE = new RecommendUsersCache();

    private final List<RecommendUserInfo> users = new ArrayList<>();
    private int page = 1;

    public static RecommendUsersCache getInstance() {
        return INSTANCE;
    }

    public int size() {
        return users.size();
    }

    public RecommendUserInfo get(int position) {
        return users.get(position);
    }

    public RecommendUserInfo getItem(int position) {
        return users.get(position);
    }

    public void add(RecommendUserInfo user) {
        users.add(user);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void clear() {
        users.clear();
    }

    public void reset() {
        page = 1;
    }
}
