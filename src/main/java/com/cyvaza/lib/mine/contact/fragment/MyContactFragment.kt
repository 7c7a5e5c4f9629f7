/*
 * Shows a paged list of users the current user has contacted, held in a ContactedListLoader cache
 * that also serves as the adapter's data list. Pull-to-refresh and load-more set the cache page
 * and send a ContactedListRequest with that page and the page size. Results arrive through the
 * ContactedView callbacks showContacted and showError, and showContacted replaces the cache on
 * page 1 and appends on later pages. The empty and no-network states use the same error layout
 * with the same tip text and no reload button. The first load starts automatically when the page
 * is shown with an empty cache.
 */
package com.cyvaza.lib.mine.contact.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syvelio.app.base.template.callback.FragmentVisibilityCallback
import syvelio.framework.adapter.AdapterFactory
import syvelio.framework.adapter.template.AdapterForFragment
import syvelio.framework.adapter.template.ItemViewTypeProvider
import syvelio.framework.layout.PageStatusLayout
import syvelio.framework.refresh2.api.RefreshCallback
import com.cyvaza.lib.mine.R
import com.cyvaza.lib.mine.contact.viewholder.MyContactViewHolder
import com.cyvaza.lib.mine.relation.bean.MyContactedBean
import com.cyvaza.lib.mine.relation.contract.ContactedView
import com.cyvaza.lib.mine.relation.pager.ContactedListLoader
import com.cyvaza.lib.mine.relation.request.ContactedListRequest
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate
import com.cyvaza.libs.framework.util.SpmReporter

class MyContactFragment : JYFFragmentListTemplate(), ContactedView {
    /**
     * Assigned in onCreate, so it exists before the adapter is built from it and before any
     * request reads its page.
     */
    private lateinit var cache: ContactedListLoader

    //=============================================================================
    // 覆写方法
    //=============================================================================
    override fun createListAdapter(): RecyclerView.Adapter<*>? {
        return createAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 列表缓存
        cache = ContactedListLoader()
        registerVisibilityCallback(object : FragmentVisibilityCallback(this) {
            override fun onPageShow() {
                if (page != null) {
                    SpmReporter.reportPageEnter(context, page!!.pageId, "我联系的-我联系的")
                }
                // Only an empty cache triggers an automatic refresh, so the rows already loaded
                // survive when the page is hidden and shown again.
                if (cache!!.count == 0) {
                    refreshLayout.autoRefresh()
                }
            }

            override fun onPageHide() {
                if (page != null) {
                    SpmReporter.reportPageOut(context, page!!.pageId, "我联系的-我联系的")
                }
            }
        })
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun createEmptyView(p0: PageStatusLayout?): View {

        // 错误提示
        val errorView = LayoutInflater.from(activity).inflate(R.layout.cr_ui_error_layout, pageStatusLayout, false)
        val tvError = errorView.findViewById<TextView>(R.id.tv_error)
        tvError.setText(R.string.jy_mine_relation_tips_like_re)
        val tvRefresh: TextView = errorView.findViewById(R.id.tv_reload)
        tvRefresh.visibility = View.GONE

        return errorView
    }

    override fun createNoNetView(p0: PageStatusLayout?): View {

        // 错误提示
        val errorView = LayoutInflater.from(activity).inflate(R.layout.cr_ui_error_layout, pageStatusLayout, false)
        val tvError = errorView.findViewById<TextView>(R.id.tv_error)
        tvError.setText(R.string.jy_mine_relation_tips_like_re)
        val tvRefresh: TextView = errorView.findViewById(R.id.tv_reload)
        tvRefresh.visibility = View.GONE

        return errorView
    }

    override fun initTopLayout(p0: FrameLayout?) {

    }

    /**
     * The cache is passed as the data list, so the adapter shows whatever showContacted has put
     * into it.
     */
    fun createAdapter(): AdapterForFragment? {
        // 适配器配置
        val factory = AdapterFactory.create(this, MyContactAdapter())

        // 适配器构建
        val adapter = factory
                // 列表数据
                .setDataList(cache)
                // 列表类型：ViewHolder
                .registerViewHolder(0, MyContactViewHolder::class.java)
                // 执行构建
                .build()

        return adapter
    }

    override fun onLoadMore(p0: RefreshCallback) {
        // 加载下一页
        cache.nextPage()

        // 执行分页请求
        val request = ContactedListRequest(this)
        // The page was advanced just before this call, so showContacted appends this result
        // instead of clearing.
        request.requestContactedList(false, cache.page, cache.pageSize)
    }

    override fun onRefresh(p0: RefreshCallback) {
        // 重置无更多数据状态
        setNoMoreData(false)

        // 重新加载刷新
        cache.page = 1

        // 执行分页请求
        val request = ContactedListRequest(this)
        request.requestContactedList(true, cache.page, cache.pageSize)
    }

    override fun showError(msg: String?) {
        // If rows already exist, a failed request only stops further load-more and keeps them;
        // otherwise the empty layout is shown.
        if (cache.count > 0) {
            setNoMoreData(true)
        } else {
            showEmptyLayout()
        }
    }

    override fun showContacted(list: MutableList<MyContactedBean>?) {
        showContentLayout()
        if (cache.page == 1) {
            // Example: after a refresh the page is 1, so previous rows are dropped; after
            // load-more to page 2 they are kept and the new rows follow them.
            cache.clearAll()
        }
        if (list != null) {
            cache.addAll(list)
        }
        // Notifies the adapter the template holds as listAdapter, which is the one built by
        // createAdapter.
        listAdapter.notifyDataSetChanged()
    }

    //=============================================================================
    // 覆写方法
    //=============================================================================

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //=============================================================================
    // 子组件
    //=============================================================================

    class MyContactAdapter : ItemViewTypeProvider() {
        /**
         * Every row uses type 0, matching the MyContactViewHolder registered in createAdapter.
         */
        override fun getViewType(position: Int): Int {
            return 0
        }
    }
}
