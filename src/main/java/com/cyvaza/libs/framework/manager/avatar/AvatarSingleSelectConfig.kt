/*
 * Album callback for the avatar chooser: accept limits selection to one item, at least 320 high
 * and 320 wide.
 */
package com.cyvaza.libs.framework.manager.avatar

import com.cyvaza.libs.file.chooser.options.album.AlbumCallback
import com.cyvaza.libs.file.chooser.options.album.AlbumOptions

/**
 * 头像单选配置
 */
object AvatarSingleSelectConfig : AlbumCallback {
    override fun accept(options: AlbumOptions) {
        options.setMaxCount(1)
            .setMinHeight(320)
            .setMinWidth(320)
    }
}
