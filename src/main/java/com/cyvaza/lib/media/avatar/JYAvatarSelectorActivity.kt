package com.cyvaza.lib.media.avatar

import android.os.Bundle
import com.cyvaza.cmn.sdk.CmnSDK
import com.cyvaza.cmn.media.selector.ui.selector.MediaSelectorBaseActivity
import com.cyvaza.lib.media.R
import syvelio.framework.statusbar.StatusBarHelper
import syvelio.mage.log.Logger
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

    /**
     * The page lays out under a transparent status bar, as the selector's other pages.
     */
    private fun initViews() {
        StatusBarHelper.setTransparentStatusBar(this)
    }

    /**
     * The upload source that the reports carry is read from the intent when first reported.
     */
    private fun initData() {
        Logger.log("jy_media", "头像选择器：upload_source=" + intent.getStringExtra("upload_source"))
    }

    override fun getPageId(): String {
        return ""
    }

    override fun getExtended(): String? {
        return null
    }
}
