package com.cyvaza.cmn.media.selector.ui.preview

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.cyvaza.cmn.core.CmnSDK
import com.cyvaza.cmn.media.selector.ui.selector.MediaSelectorBaseActivity

/**
 * The preview page that MediaPickerHost opens from its media list: MediaPreviewFragment in a
 * selector activity, so its apply button finishes the selection (the config's selected media,
 * which the host sets before starting it) and its extras ("selected", "startPosition") are the
 * fragment's arguments.
 */
open class MediaPreviewActivity : MediaSelectorBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(CmnSDK.getInstance().getTheme().getThemeRes())
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = View.generateViewId()
        setContentView(container)
        if (savedInstanceState == null) {
            val fragment = MediaPreviewFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
        }
    }
}
