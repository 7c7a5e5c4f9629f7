package com.cyvaza.common.live.sdk.hw.ui.liveroom.data;

import com.cyvaza.common.live.sdk.hw.ui.liveroom.bean.RankItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a rank page below its top three, which its adapter reads through getSize and getItem.
 */
public class ModuleRankDataHolder {

    private final List<RankItem> dataList = new ArrayList<>();

    public List<RankItem> getDataList() {
        return dataList;
    }

    public int getDataSize() {
        return dataList.size();
    }

    public int getSize() {
        return getDataSize();
    }

    public RankItem getItem(int position) {
        return dataList.get(position);
    }

    public void clearData() {
        dataList.clear();
    }
}
