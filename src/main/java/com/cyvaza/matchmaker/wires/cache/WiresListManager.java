package com.cyvaza.matchmaker.wires.cache;

import com.cyvaza.matchmaker.wires.bean.WireData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** 推荐拉线的当前一批（推荐列表和“全部拉线”读它）。 */
public class WiresListManager {

    private static WiresListManager instance;

    private final List<WireData> list = new ArrayList<>();

    public static WiresListManager getInstance() {
        if (instance == null) {
            instance = new WiresListManager();
        }
        return instance;
    }

    public WiresListManager clear() {
        list.clear();
        return this;
    }

    public void addAll(Collection<WireData> data) {
        list.addAll(data);
    }

    public List<WireData> getList() {
        return list;
    }

    public int getSize() {
        return list.size();
    }

    public WireData get(int index) {
        return list.get(index);
    }
}
