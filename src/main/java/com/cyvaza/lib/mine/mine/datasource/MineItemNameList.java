/*
 * Flattens the MineItem list into strings: the iconUrl of each sub-item for items that have
 * sub-items, otherwise the item's own name. For example, item A with no sub-items and item B with
 * two give [A.name, B1.iconUrl, B2.iconUrl].
 */
package com.cyvaza.lib.mine.mine.datasource;

import syvelio.mage.datasource.MageDataList;

import com.cyvaza.lib.mine.mine.model.MineItem;

import java.util.ArrayList;

public class MineItemNameList extends MageDataList<MineItem, MineItemNameList> {

    public ArrayList<String> collectNames() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            // A null sub-item list and an empty one both fall back to the item name.
            if (getItem(i).subItems != null && getItem(i).subItems.size() > 0) {
                for (int j = 0; j < getItem(i).subItems.size(); j++) {
                    result.add(getItem(i).subItems.get(j).iconUrl);
                }
            } else {
                result.add(getItem(i).name);
            }
        }
        return result;
    }

}
