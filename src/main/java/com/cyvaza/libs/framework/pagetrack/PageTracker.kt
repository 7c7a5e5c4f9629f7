/*
 * Reports page-enter and page-exit events for activities and their nested fragments, and reports
 * when the app goes to the background or returns to the foreground. A single instance, built by
 * SingletonHolder, registers LifecycleCallbacks on the Application. On resume and pause, those
 * callbacks report any activity that implements PageSpmSource and has a page id, then walk its
 * chain of child fragments. Counting started activities shows when none is visible. Separately,
 * named PageNode objects in nodes receive page ids through updateNodePages. switchPage records
 * currentPageId, which getTopPageId returns.
 */
package com.cyvaza.libs.framework.pagetrack

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import syvelio.mage.util.StringUtil2
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource
import com.cyvaza.libs.framework.pagetrack.contract.PageVisibilityListener
import com.cyvaza.libs.framework.pagetrack.contract.ParentPageProvider
import com.cyvaza.libs.framework.pagetrack.node.PageNode
import com.cyvaza.libs.framework.spm.SpmBean
import com.cyvaza.libs.framework.spm.SpmEventType
import com.cyvaza.libs.framework.util.SpmReporter

class PageTracker {
    /**
     * Iteration follows insertion order, so updateNodePages and switchPage visit nodes in the
     * order addNode added them. Re-adding a name replaces its node but keeps its place.
     */
    val nodes: MutableMap<String, PageNode> = LinkedHashMap()

    /**
     * Set on every resume, tracked or not, and never cleared here. The fragment reports use it as
     * their context and do nothing while it is null.
     */
    var currentActivity: Activity? = null

    companion object {
        @get:JvmName("trackerInstance")
        val instance = SingletonHolder.instance

        /** The tracker, under the name its callers call. */
        @JvmStatic
        fun getInstance(): PageTracker = instance

        /** The tracker under the names the moment detail (Kotlin) and the mine tab (Java) read. */
        val shared: PageTracker get() = instance

        @JvmField
        val INSTANCE: PageTracker = instance

        /**
         * Kept in the companion, so it is shared. Only switchPage writes it.
         */
        var currentPageId: String = ""

        /** The page ids by name ({@link Registry}), under the name the moment lists call. */
        @JvmStatic
        fun getSpmSource(): Registry = Registry.getInstance()
    }

    /** The tracker under the name some callers use: getPageId is getNodePageId. */
    class Registry private constructor() {
        /**
         * Reads the singleton's nodes, so it sees nodes added through any of the tracker's names.
         */
        fun getPageId(name: String): String? = instance.getNodePageId(name)

        companion object {
            private val registry = Registry()

            @JvmStatic
            fun getInstance(): Registry = registry
        }
    }

    private object SingletonHolder {
        val instance = PageTracker()
    }

    /**
     * Becomes true only when the last started activity stops and that activity has a page id.
     * Becomes false only when an activity with a page id starts.
     */
    var inBackground = false

    /** inBackground, under the name the message notifications read. */
    val isInBackground: Boolean
        get() = inBackground
    var startedCount = 0

    var lifecycleCallbacks = LifecycleCallbacks()

    inner class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity?) {
            // Every activity is counted before the type check, so untracked activities also keep
            // the app counted as visible.
            startedCount++
            if (inBackground && activity is PageSpmSource) {
                if (!StringUtil2.isEmpty(activity.pageId)) {
                    inBackground = false
                    // Example: A stops, the count drops to 0, and background is reported with A's
                    // id. B starts, the count is 1, foreground is reported with B's id, and the
                    // flag clears.
                    SpmReporter.reportForeground(activity, activity.pageId, "")
                }
            }
        }

        override fun onActivityResumed(activity: Activity?) {
            currentActivity = activity
            if (activity is PageSpmSource) {
                if (!StringUtil2.isEmpty(activity.pageId)) {
                    val builder = SpmBean.Builder(SpmEventType.PAGE_ENTER, activity.pageId)

                    val extended = activity.extended

                    if (extended != null) {
                        builder.extended = extended
                    }

                    val intent = activity.intent

                    // The launching intent's fromPageId becomes prePageId. Without it, the builder
                    // keeps its default.
                    val stringExtra = intent.getStringExtra("fromPageId")

                    if (stringExtra != null) {
                        builder.prePageId = stringExtra
                    }

                    SpmReporter.reportSpm(activity, builder.build())

                    // The child fragments are reported after the activity, so the activity's enter
                    // event always comes first.
                    if (activity is ParentPageProvider) {
                        val parent = activity.getChildPageFragment()
                        reportFragmentEnter(parent)
                    }
                }
            }
        }

        override fun onActivityPaused(activity: Activity?) {
            if (activity is PageSpmSource) {
                if (!StringUtil2.isEmpty(activity.pageId)) {
                    val builder = SpmBean.Builder(SpmEventType.PAGE_EXIT, activity.pageId)

                    val extended = activity.extended

                    if (extended != null) {
                        builder.extended = extended
                    }

                    SpmReporter.reportSpm(activity, builder.build())

                    if (activity is ParentPageProvider) {
                        val parent = activity.getChildPageFragment()
                        reportFragmentExit(parent)
                    }
                }
            }
        }

        override fun onActivityStopped(activity: Activity?) {
            startedCount--

            if (startedCount == 0 && activity is PageSpmSource) {
                if (!StringUtil2.isEmpty(activity.pageId)) {
                    inBackground = true
                    SpmReporter.reportBackground(activity, activity.pageId, "")
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity?) {
        }
    }

    fun registerLifecycle(app: Application) {
        //添加Activity生命周期回调
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun getNodePageId(name: String): String? {
        return nodes[name]?.pageId
    }

    /** The page id of a node, under the name the newbie task request reads (getNodePageId). */
    fun getPageId(name: String): String? = getNodePageId(name)

    /** The id of the page on top (currentPageId), under the name the mine tab reads. */
    fun getTopPageId(): String = currentPageId

    fun getEntryPageId(name: String): String? = getNodePageId(name)

    /** The entry page id that requests send for a node (profile's invite request); "" when unknown. */
    fun getEntPageId(name: String): String {
        return getNodePageId(name) ?: ""
    }

    fun addNode(name: String, node: PageNode) {
        nodes[name] = node
    }

    /**
     * Each node adopts the id only if the id is in its own list. For example, "chat_1000" updates
     * a ChatLevelOneNode, while an unlisted id leaves it unchanged.
     */
    fun updateNodePages(pageId: String) {
        for (node in nodes) {
            node.value.updatePageId(pageId)
        }
    }

    /**
     * Nodes are notified before currentPageId changes, so it still holds the previous page while
     * they run.
     */
    fun switchPage(pageId: String) {
        for (node in nodes) {
            node.value.onPageExit(pageId)
        }

        currentPageId = pageId
    }


    /**
     * 上报Fragment的spm信息
     */
    fun reportFragmentEnter(fragment: Fragment?) {
        val activity = currentActivity ?: return

        var parent = fragment

        // Walks downward: the current fragment is reported, then its getChildPageFragment. The
        // walk stops at a fragment that is not a ParentPageProvider or whose child is null.
        // Example: tab fragment T, then T's child F, reports T and then F.
        while (parent != null) {
            if (parent is PageSpmSource) {
                if (parent.pageId.isNotEmpty()) {
                    // "1" equals SpmEventType.PAGE_ENTER.
                    val builder = SpmBean.Builder("1", parent.pageId)

                    parent.extended?.let {
                        builder.extended = it
                    }

                    SpmReporter.reportSpm(activity, builder.build())
                }
            }

            // Called even when the fragment has no page id or is not a PageSpmSource.
            if (parent is PageVisibilityListener) {
                parent.onPageShow()
            }

            parent = if (parent is ParentPageProvider) {
                parent.getChildPageFragment()
            } else {
                null
            }
        }
    }

    /**
     * 上报Fragment的spm信息
     */
    fun reportFragmentExit(fragment: Fragment?) {
        val activity = currentActivity ?: return

        var parent = fragment

        while (parent != null) {
            if (parent is PageSpmSource) {
                if (parent.pageId.isNotEmpty()) {
                    // "2" equals SpmEventType.PAGE_EXIT.
                    val builder = SpmBean.Builder("2", parent.pageId)

                    parent.extended?.let {
                        builder.extended = it
                    }

                    SpmReporter.reportSpm(activity, builder.build())
                }
            }

            if (parent is PageVisibilityListener) {
                parent.onPageHide()
            }

            parent = if (parent is ParentPageProvider) {
                parent.getChildPageFragment()
            } else {
                null
            }
        }
    }
}

/** The page's id and extension under the property names this tracker reads (the interface's functions). */
private val PageSpmSource.pageId: String
    get() = getPageId()

/**
 * A null result leaves the builder's extended unchanged at each call site.
 */
private val PageSpmSource.extended: String?
    get() = getExtended()
