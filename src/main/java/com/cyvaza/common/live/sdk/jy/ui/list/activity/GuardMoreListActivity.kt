/*
 * Shows the guard room list in a screen with a back button. onCreate inflates the layout, sets up
 * the status bar and makes the back icon finish the activity, then passes a fragment class and tag
 * to showFragment. showFragment reuses a fragment already registered under that tag, or else
 * creates one and adds it into the layout_fragment container.
 */
package com.cyvaza.common.live.sdk.jy.ui.list.activity

import android.os.Bundle
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.cyvaza.common.live.sdk.jy.ui.framework.activity.JYBaseActivity
import com.cyvaza.common.live.sdk.jy.ui.list.fragment.GuardRoomListFragment
import com.cyvaza.live.flowers.jyliveuilibrary.R

/**
 * 描    述：【Android】守护更多列表页
 */
class GuardMoreListActivity : JYBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jy_list_guard_more_layout)
        initStatusBar()
        setStatusBarColor(-1)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        showFragment(GuardRoomListFragment::class.java, "GuardFragment")
    }

    private fun showFragment(fragmentClass: Class<out Fragment>, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        // A fragment restored by the fragment manager keeps its tag, so the lookup shows that one
        // instead of adding a second copy.
        var targetFragment = supportFragmentManager.findFragmentByTag(tag)

        if (targetFragment == null) {
            try {
                targetFragment = fragmentClass.newInstance()
                transaction.add(R.id.layout_fragment, targetFragment, tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            transaction.show(targetFragment)
        }

        // The commit is skipped while the activity is finishing.
        if (isFinishing) return
        transaction.commitAllowingStateLoss()
    }
}
