package com.cyvaza.mine.activity;

/** 相框页顶部头像上预览选中的相框。 */
public class PhotoFrameBeanListener extends PhotoFrameAvatarFrameListener {

    public PhotoFrameBeanListener(PhotoFrameActivity activity) {
        super(activity);
    }
}
