/*
 * Holds one shared, lazily created list of header state objects; it adds only the singleton
 * accessor to the base paged list.
 */
package com.cyvaza.lib.square.v2.dynamicmain.b;

import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState;

public class DynamicHeaderCache extends syvelio.mage.data.BaseDataList<DynamicMainState, DynamicHeaderCache> {

    private DynamicHeaderCache() {

    }

    /**
     * 单例
     */
    private static DynamicHeaderCache instance;

    public static DynamicHeaderCache getInstance() {
        if (instance == null) {
            instance = new DynamicHeaderCache();
        }
        return instance;
    }

}
