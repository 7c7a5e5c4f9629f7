package com.cyvaza.matchmaker.golddiamond.data;

import com.cyvaza.matchmaker.wires.model.WireData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** 每日推荐的当前一批（DayRecommendAdapter 读它）。 */
public class RecommendDataManager {

    private static RecommendDataManager instance;

    private final List<WireData> list = new ArrayList<>();

    public static RecommendDataManager getInstance() {
        if (instance == null) {
            instance = new RecommendDataManager();
        }
        return instance;
    }

    public RecommendDataManager clearData() {
        list.clear();
        return this;
    }

    public void addData(Collection<WireData> data) {
        list.addAll(data);
    }

    public int getSize() {
        return list.size();
    }

    public WireData getItem(int index) {
        return list.get(index);
    }
}
