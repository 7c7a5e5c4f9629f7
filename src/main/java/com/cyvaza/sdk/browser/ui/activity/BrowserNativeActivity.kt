/*
 * Supplies a BrowserNativeFragment as the content that the base activity configures and embeds.
 */
package com.cyvaza.sdk.browser.ui.activity

import androidx.fragment.app.Fragment
import com.cyvaza.sdk.browser.ui.fragment.BrowserNativeFragment

class BrowserNativeActivity : BrowserBaseActivity() {
    override fun createFragment(): Fragment {
        return BrowserNativeFragment()
    }
}
