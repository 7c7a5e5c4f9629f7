/*
 * Keeps the charm frame list in one lazily created process-wide instance. PhotoFrameLoader resets
 * and fills it, and the charm adapter reads it by position. getDataStore returns null, so no store
 * is supplied for the list.
 */
package com.cyvaza.lib.mine.photoframe.cache;

import syvelio.mage.data.DataListManager;
import syvelio.mage.data.store.DataStore;

import com.cyvaza.lib.mine.photoframe.bean.PhotoFrameBean;

/**
 * 简述：魅力相框数据管理
 */
public class CharmPhotoFrameManager extends DataListManager<PhotoFrameBean, CharmPhotoFrameManager> {

    private static CharmPhotoFrameManager instance;

    private CharmPhotoFrameManager() {
    }

    public static CharmPhotoFrameManager getInstance() {
        if (instance == null) {
            instance = new CharmPhotoFrameManager();
        }
        return instance;
    }

    @Override
    public DataStore getDataStore() {
        return null;
    }
}
