/*
 * Hosts the media selector. onCreate applies the SDK theme, makes the status bar transparent and
 * inflates the layout. The toolbar's home button works as back. Show and done events go to the
 * tracker from getViewModel2, which is null unless a subclass overrides it.
 */
package com.cyvaza.cmn.media.selector.ui.selector

import android.os.Bundle
import android.view.MenuItem

import com.cyvaza.cmn.media.R
import com.cyvaza.cmn.sdk.CmnSDK
import com.cyvaza.cmn.media.selector.track.SelectorTracker
import syvelio.framework.statusbar.StatusBarHelper

open class MediaSelectorActivity : MediaSelectorBaseActivity() {

    open override fun onCreate(savedInstanceState: Bundle?) {
        val cmnSdk = CmnSDK.getInstance()
        val theme = cmnSdk.getTheme()
        // The theme is set before super.onCreate and setContentView, so the views inflated later
        // use it.
        setTheme(theme.getThemeRes())
        super.onCreate(savedInstanceState)
        setupViews()
        setContentView(R.layout.cmn_activity_media_selector)
    }

    /**
     * The page lays out under a transparent status bar; the fragment's status_bar spacer takes its
     * height.
     */
    private fun setupViews() {
        StatusBarHelper.setTransparentStatusBar(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 处理 toolbar 上左上角返回按钮的点击事件
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // This runs on every resume, so the show event is sent again each time the page comes
        // back.
        getViewModel2 ()?.trackEvent("media_selector_show")
        super.onResume()
    }

    override fun finishSelection() {
        getViewModel2 ()?.trackExpose("media_selector_done_click")
        super.finishSelection()
    }

    /**
     * Returns null here, so the safe calls in onResume and finishSelection send no events unless a
     * subclass supplies a tracker.
     */
    open fun getViewModel2(): SelectorTracker? {
        return null
    }

}
