/*
 * Hosts one browser fragment in a container layout. The subclass builds the fragment in
 * createFragment while the activity object is being constructed. onCreate then fills the
 * fragment's arguments from the launching Intent through prepareArguments and places it in the
 * container. If the fragment or its arguments are missing, the activity shows a toast and
 * finishes. Back presses and navigation item code 0 go to the fragment when it implements
 * BrowserActionListener, and JSON commands are handed to GoLink.
 */
package com.cyvaza.sdk.browser.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import syvelio.app.base.template.universal.ABUniversalActivity
import syvelio.mage.log.Logger
import com.welveto.lib_golink.GoLink
import com.cyvaza.sdk.browser.R
import com.cyvaza.sdk.browser.listener.BrowserItemClickListener
import com.cyvaza.sdk.browser.ui.contract.BrowserActionListener
import org.json.JSONObject

abstract class BrowserBaseActivity : ABUniversalActivity(), BrowserItemClickListener {

    private var contentFragment: Fragment? = null

    init {
        // This runs in the base-class initializer, before onCreate and before any subclass
        // property initializers, so createFragment overrides must not rely on subclass fields.
        contentFragment = createFragment()
    }

    abstract fun createFragment(): Fragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.cmn_activity_browser_container)

        val fragment = contentFragment
        if (fragment == null) {
            Logger.d("Browser", "启动浏览器失败！！")
            showToast("浏览器启动失败！", Toast.LENGTH_SHORT)
            finish()
            return
        }

        // 预配参数，子类特化。
        prepareArguments(fragment)
        // The base prepareArguments sets no arguments when the Intent has no non-empty "url"
        // extra. A launch without a url therefore ends here, unless the fragment already carried
        // arguments.
        if (fragment.arguments == null) {
            Logger.d("Browser", "浏览器启动失败！！")
            showToast("浏览器启动失败，参数异常！", Toast.LENGTH_SHORT)
            finish()
            return
        }

        // 镶嵌Fragment。
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // replace removes whatever is currently in fragment_container, and commit schedules the
        // transaction rather than running it at once.
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commit()
    }

    override fun onNavItemClick(navItem: View, itemCode: Int) {
        // Code 0 goes through onBackPressed so the fragment can handle it first, code 1 closes the
        // activity outright, and any other code is ignored.
        when (itemCode) {
            0 -> onBackPressed()
            1 -> finish()
        }
    }

    /**
     * 准备参数，子类可扩展。
     */
    open fun prepareArguments(fragment: Fragment) {

        val intent = intent ?: return
        val url = this.intent.getStringExtra("url")
        if(url.isNullOrEmpty()){
            return
        }

        // 如果原始Intent中，还有Bundle，就先拿来。
        val bundle = intent.getBundleExtra("argument") ?: Bundle()

        bundle.putString("url", url)
        bundle.putString("urlSrc", this.intent.getStringExtra("urlSrc"))
        bundle.putString("schemeList", this.intent.getStringExtra("schemeList"))
        bundle.putBoolean("isCheckSchemeList", this.intent.getBooleanExtra("isCheckSchemeList", true))
        bundle.putBoolean("clearCookie", this.intent.getBooleanExtra("clearCookie", false))
        fragment.setArguments(bundle)

    }

    override fun runJsonCommand(jsonObject: JSONObject) {
        GoLink.open(this, jsonObject)
    }

    override fun onBackPressed() {
        // The fragment fully takes over back handling when it implements the interface, so the
        // activity only closes if the fragment itself does so.
        if (contentFragment is BrowserActionListener) {
            (contentFragment as BrowserActionListener).handleBackPress()
        } else {
            super.onBackPressed()
        }
    }
}
