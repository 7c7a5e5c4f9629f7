/*
 * Extends the shared avatar picker activity only to report page id album_9999, with no extended
 * data, to page tracking.
 */
package com.cyvaza.lib.media.avatar

import com.cyvaza.cmn.media.selector.ui.avatar.AvatarPickerActivity
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource

/**
 * 相册选择页面
 *
 * 实现方式：继承 AvatarPickerActivity 提供的功能，增加 SPM 页面标识
 */
class JYFAvatarPickerActivity : AvatarPickerActivity(), PageSpmSource {

    override fun getPageId(): String {
        return "album_9999"
    }

    override fun getExtended(): String? {
        // Null means this page adds no extended tracking data.
        return null
    }
}
