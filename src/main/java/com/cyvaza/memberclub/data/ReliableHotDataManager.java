package com.cyvaza.memberclub.data;

import com.cyvaza.memberclub.bean.ReliableHotBean;

import java.util.ArrayList;
import java.util.List;

/** The reliable list's users, kept while the app runs (the page shows them again the same day). */
public class ReliableHotDataManager {

    private static final ReliableHotDataManager INSTANCE = new ReliableHotDataManager();

    private final List<ReliableHotBean> users = new ArrayList<>();

    public static ReliableHotDataManager getInstance() {
        return INSTANCE;
    }

    public void setUsers(List<ReliableHotBean> list) {
        users.clear();
        users.addAll(list);
    }

    public int size() {
        return users.size();
    }

    public int getCount() {
        return size();
    }

    public ReliableHotBean getItem(int position) {
        return users.get(position);
    }

    public void clear() {
        users.clear();
    }
}
