package com.cyvaza.lib.media.avatar

import android.os.Bundle
import com.cyvaza.cmn.sdk.CmnSDK
import com.cyvaza.cmn.media.selector.ui.selector.MediaSelectorBaseActivity
import com.cyvaza.lib.media.R
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource

/**
 * 头像选择器——独立 Activity
 *
 * 继承 MediaSelectorBaseActivity，使用 CmnSDK 的主题，
 * 加载 jy_activity_avatar_selector 布局。
 */
class JYAvatarSelectorActivity : MediaSelectorBaseActivity(), PageSpmSource {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that the window and views created
        // afterwards use the CmnSDK theme.
        setTheme(CmnSDK.getInstance().theme.themeRes)
        super.onCreate(savedInstanceState)
        initViews()
        initData()
        setContentView(R.layout.jy_activity_avatar_selector)
    }

    override fun getPageId(): String {
        return ""
    }

    override fun getExtended(): String? {
        return null
    }
}
