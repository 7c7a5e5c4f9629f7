/*
 * Crop callback for the avatar chooser: accept requires cropping with a minimum crop size of 320
 * by 320.
 */
package com.cyvaza.libs.framework.manager.avatar

import com.cyvaza.libs.file.chooser.options.crop.CropCallback
import com.cyvaza.libs.file.chooser.options.crop.CropOptions

/**
 * 头像裁剪
 */
object AvatarCropConfig : CropCallback {
    override fun accept(options: CropOptions) {
        options.setNeedCrop(true)
            .setMinCropHeight(320)
            .setMinCropWidth(320)
    }
}
