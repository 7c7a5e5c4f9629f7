package com.cyvaza.live.jyui.Interact.matchgroup.fragment.data;

import com.cyvaza.live.jyui.Interact.matchgroup.fragment.bean.MatchGroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's match group list: the head row first, then the members.
 */
public class MatchGroupDataManager {

    private final List<MatchGroupItem> dataList = new ArrayList<>();

    public List<MatchGroupItem> getDataList() {
        return dataList;
    }

    public int getSize() {
        return dataList.size();
    }

    public MatchGroupItem getItem(int position) {
        return dataList.get(position);
    }

    public void addAll(List<MatchGroupItem> items) {
        dataList.addAll(items);
    }

    /** Keeps the first count rows. */
    public void trimTo(int count) {
        while (dataList.size() > count) {
            dataList.remove(dataList.size() - 1);
        }
    }

    public void remove(MatchGroupItem item) {
        dataList.remove(item);
    }

    public void clear() {
        dataList.clear();
    }

    public void release() {
        dataList.clear();
    }
}
