package com.cyvaza.libs.framework.pagetrack.contract

import androidx.fragment.app.Fragment

/**
 * desc   : 如果想上报的时候，需要向下检查子页面来上报，请实现这个接口
 */
interface ParentPageProvider {
    /**
     * Returns the child currently shown. Null ends the downward walk.
     */
    fun getChildPageFragment(): Fragment? = getCurrentPageFragment() ?: getParentFragment()

    /** The child, under the name the square page gives it (its current tab's page). */
    fun getCurrentPageFragment(): Fragment? = null

    /** The child, under the name the profile page gives it (the page-track parent of its reports). */
    fun getParentFragment(): Fragment? = null
}
