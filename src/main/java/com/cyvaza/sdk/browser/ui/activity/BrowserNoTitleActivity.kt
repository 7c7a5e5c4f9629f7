/*
 * Embeds the fragment from BrowserLauncher with the base Intent arguments, then switches off its
 * banner and progress flags.
 */
package com.cyvaza.sdk.browser.ui.activity

import androidx.fragment.app.Fragment
import com.cyvaza.sdk.browser.BrowserLauncher

/**
 * [BrowserNoTitleActivity]：启动没有标题栏。
 */
class BrowserNoTitleActivity : BrowserBaseActivity() {

    override fun createFragment(): Fragment {
        return BrowserLauncher.createFragment()
    }

    override fun prepareArguments(fragment: Fragment) {
        super.prepareArguments(fragment)

        // Arguments are null when the base found no url, and the base onCreate then finishes the
        // activity.
        val arguments = fragment.arguments
        if (arguments != null) {
            arguments.putBoolean("showBanner", false)
            arguments.putBoolean("showProgress", false)
        }
    }

}
