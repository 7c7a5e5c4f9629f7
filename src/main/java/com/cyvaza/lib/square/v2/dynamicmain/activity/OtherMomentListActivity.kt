/*
 * Hosts OtherMomentListFragment for one target user. On a fresh start the uid comes from the
 * launch intent. After a state restore it comes from CacheStore, where saveState writes it under
 * the class name. With no usable uid the activity finishes instead of showing the list.
 */
package com.cyvaza.lib.square.v2.dynamicmain.activity

import android.graphics.Color
import android.os.Bundle
import syvelio.mage.jump.JumpParams
import syvelio.mage.store.CacheStore
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.dynamicmain.fragment.OtherMomentListFragment
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate

/**
 * 他人界面
 */
class OtherMomentListActivity : JYFActivityTemplate() {

    private var uid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jy_square_moment_activity_other_list)

        initStatusBar()
        initTitleBar()
        setStatusBarColor(Color.WHITE)

        // On a restore the intent is not read; uid holds only what restoreState loaded, and an
        // empty value closes the page.
        if (isRestoredFromState()) {
            // 恢复数据
            if (uid == null || uid == "") {
                finish()
                return
            }
        } else {
            // 接收数据
            uid = JumpParams.getString("uid", intent)
        }

        if (uid != null && uid != "") {
            val fragment = OtherMomentListFragment()
            fragment.setTargetUid(uid!!)

            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fragment_container, fragment)
            fragmentTransaction.commit()
        } else {
            finish()
        }
    }

    /** The page has no title bar of its own: the list fragment fills the screen. */
    private fun initTitleBar() {
    }

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        // Keyed by the class name, so every instance of this activity shares one cached uid slot.
        uid = CacheStore.getInstance().getString(javaClass.name, "uid")
    }

    override fun saveState(bundle: Bundle?) {
        super.saveState(bundle)
        CacheStore.getInstance().putString(javaClass.name, "uid", uid)
    }
}
