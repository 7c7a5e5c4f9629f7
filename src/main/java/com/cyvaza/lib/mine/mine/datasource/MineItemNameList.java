package com.cyvaza.lib.mine.mine.datasource;

import syvelio.mage.datasource.MageDataList;

import com.cyvaza.lib.mine.mine.model.MineItem;

import java.util.ArrayList;

public class MineItemNameList extends MageDataList<MineItem, MineItemNameList> {

    /**
     * An item with sub-items adds each sub-item's iconUrl in place of its own title. Other items
     * add their title. The result follows list order.
     */
    public ArrayList<String> collectNames() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).gridItems != null && getItem(i).gridItems.size() > 0) {
                for (int j = 0; j < getItem(i).gridItems.size(); j++) {
                    result.add(getItem(i).gridItems.get(j).iconUrl);
                }
            } else {
                result.add(getItem(i).title);
            }
        }
        return result;
    }

}
