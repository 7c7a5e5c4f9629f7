package com.cyvaza.mine.data;

import com.cyvaza.mine.bean.PhotoFrameBean;

import syvelio.mage.data.ListDataManager;

/** 炫彩相框（相框页上面一格）；manager.ColorfulPhotoFrameDataManager 是同一份，在列表适配器一侧的名字下。 */
public class ColorfulPhotoFrameDataManager extends ListDataManager<PhotoFrameBean, Object> {

    protected ColorfulPhotoFrameDataManager() {
    }

    public static ColorfulPhotoFrameDataManager getInstance() {
        return com.cyvaza.mine.manager.ColorfulPhotoFrameDataManager.getInstance();
    }
}
