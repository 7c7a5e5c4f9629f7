package com.cyvaza.adventure.manager;

import com.cyvaza.adventure.bean.RewardContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The video of the answer being made or shown (the task page's media grid).
 */
public class ReleaseTaskStore {

    private static final ReleaseTaskStore INSTANCE = new ReleaseTaskStore();

    private final List<RewardContentBean> items = new ArrayList<>();

    protected ReleaseTaskStore() {
    }

    public static ReleaseTaskStore getInstance() {
        return INSTANCE;
    }

    public int size() {
        return items.size();
    }

    /** size, under the name the task page uses. */
    public int getCount() {
        return items.size();
    }

    public RewardContentBean get(int index) {
        return items.get(index);
    }

    public List<RewardContentBean> getList() {
        return items;
    }

    public void setList(List<RewardContentBean> list) {
        items.clear();
        items.addAll(list);
    }

    public void add(RewardContentBean item) {
        items.add(item);
    }

    public void remove(int index) {
        items.remove(index);
    }

    public void clear() {
        items.clear();
    }
}
