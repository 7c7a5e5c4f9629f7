package com.cyvaza.mine.manager;

import com.cyvaza.mine.bean.PhotoFrameBean;

import syvelio.mage.data.ListDataManager;

/** 魅力相框（相框页下面一格）；唯一的实例。 */
public class CharmPhotoFrameDataManager extends ListDataManager<PhotoFrameBean, Object> {

    private static final CharmPhotoFrameDataManager INSTANCE = new CharmPhotoFrameDataManager();

    public static CharmPhotoFrameDataManager getInstance() {
        return INSTANCE;
    }
}
