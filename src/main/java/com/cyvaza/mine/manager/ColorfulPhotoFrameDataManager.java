package com.cyvaza.mine.manager;

/** 炫彩相框（{@link com.cyvaza.mine.data.ColorfulPhotoFrameDataManager}），列表适配器一侧的名字；唯一的实例。 */
public class ColorfulPhotoFrameDataManager extends com.cyvaza.mine.data.ColorfulPhotoFrameDataManager {

    private static final ColorfulPhotoFrameDataManager INSTANCE = new ColorfulPhotoFrameDataManager();

    public static ColorfulPhotoFrameDataManager getInstance() {
        return INSTANCE;
    }
}
