/*
 * Holds the colorful frame list in a single lazily built instance. PhotoFrameLoader resets, clears
 * and refills it, and the colorful adapter reads it. No data store is supplied, since getDataStore
 * returns null.
 */
package com.cyvaza.lib.mine.photoframe.cache;

import syvelio.mage.data.DataListManager;
import syvelio.mage.data.store.DataStore;

import com.cyvaza.lib.mine.photoframe.bean.PhotoFrameBean;

/**
 * 简述：炫彩相框数据管理
 */
public class ColorfulPhotoFrameManager extends DataListManager<PhotoFrameBean, ColorfulPhotoFrameManager> {

    private static ColorfulPhotoFrameManager instance;

    private ColorfulPhotoFrameManager() {
    }

    public static ColorfulPhotoFrameManager getInstance() {
        if (instance == null) {
            instance = new ColorfulPhotoFrameManager();
        }
        return instance;
    }

    @Override
    public DataStore getDataStore() {
        return null;
    }
}
