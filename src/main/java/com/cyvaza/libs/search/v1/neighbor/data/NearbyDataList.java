/*
 * Paged list of nearby-people rows whose page counter starts at 1, which the page-one checks
 * elsewhere rely on.
 */
package com.cyvaza.libs.search.v1.neighbor.data;

import syvelio.mage.data.DataCache;
import syvelio.mage.data.paging.PageConfig;

import com.cyvaza.libs.search.v1.neighbor.bean.PeopleNearbyBean;

public class NearbyDataList extends DataCache<PeopleNearbyBean, NearbyDataList> {

    public NearbyDataList() {
        clear();
    }

    @Override
    public PageConfig createPageConfig() {
        PageConfig config = new PageConfig();
        config.setStartPage(1);
        return config;
    }

    /**
     * Linear search by uid that also sets the match's sortWeight to 1; returns -1 when nothing
     * matches.
     */
    public int indexOfUid(String uid) {
        for (int i = 0; i < size(); i++) {
            if (get(i).uid != null && get(i).uid.equals(uid)) {
                get(i).sortWeight = 1;
                return i;
            }
        }
        return -1;
    }

}
