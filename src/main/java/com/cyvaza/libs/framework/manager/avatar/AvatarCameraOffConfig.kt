/*
 * Compression callback for the avatar chooser: accept turns compression off on the options it is
 * given.
 */
package com.cyvaza.libs.framework.manager.avatar

import com.cyvaza.libs.file.chooser.options.compress.CompressCallback
import com.cyvaza.libs.file.chooser.options.compress.CompressOptions

/**
 * 压缩
 */
object AvatarCameraOffConfig : CompressCallback {
    override fun accept(options: CompressOptions) {
        options.setCompressEnabled(false)
    }
}
