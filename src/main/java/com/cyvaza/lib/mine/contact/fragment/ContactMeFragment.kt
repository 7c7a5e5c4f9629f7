/*
 * Shows a paged list of users who have contacted the current user, backed by a ContactMeListModel
 * cache that the adapter reads directly. The template's refresh layout calls onRefresh and
 * onLoadMore, which set the cache page and ask ContactMeRequester for that page. Results come back
 * through the ContactMeView callbacks onListLoaded, onSummaryLoaded and onLoadFailed. The empty
 * view holds two panels, a no-service panel filled from an AttentMeBean and a no-data panel, and
 * each path makes one of them visible before calling showEmptyLayout. The first load starts
 * automatically when the page becomes visible with an empty cache.
 */
package com.cyvaza.lib.mine.contact.fragment

import android.os.Bundle
import android.text.Html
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
import com.welveto.lib_golink.GoLink
import com.cyvaza.lib.mine.R
import com.cyvaza.lib.mine.contact.view.ContactMeView
import com.cyvaza.lib.mine.contact.model.ContactMeListModel
import com.cyvaza.lib.mine.contact.presenter.ContactMeRequester
import com.cyvaza.lib.mine.contact.viewholder.ContactMeViewHolderForFragment
import com.cyvaza.lib.mine.relation.bean.AttentMeBean
import com.cyvaza.lib.mine.relation.bean.UserRelationBean
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate
import com.cyvaza.libs.framework.util.SpmReporter
import org.json.JSONException
import org.json.JSONObject

class ContactMeFragment : JYFFragmentListTemplate(), ContactMeView {

    private lateinit var tvEmpty: TextView
    private lateinit var tvCount: TextView
    /**
     * Set only by onSummaryLoaded with a non-null bean; read by the "go open" click handler and by
     * showNoServiceView.
     */
    private lateinit var noServiceBean: AttentMeBean
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * noServiceView, noDataView and tvCount are assigned only in createEmptyView, so the show*View
     * helpers rely on that method having run first.
     */
    private lateinit var noServiceView: View
    private lateinit var noDataView: View
    private lateinit var adapter: AdapterForFragment
    /**
     * The same object is handed to the adapter as its data list, so changing it and then calling
     * notifyDataSetChanged is how rows are updated.
     */
    private lateinit var listCache: ContactMeListModel

    //=============================================================================
    // 覆写方法
    //=============================================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 列表缓存
        listCache = ContactMeListModel()

        registerVisibilityCallback(object : FragmentVisibilityCallback(this) {
            override fun onPageShow() {
                if (page != null) {
                    SpmReporter.reportPageEnter(context, page!!.pageId, "联系-联系过我的")
                }
                // Loads only while the cache is empty, so returning to an already filled page
                // keeps its rows; a page whose last load came back empty refreshes again each time
                // it is shown.
                if (listCache.count == 0) {
                    refreshLayout.autoRefresh()
                }
            }

            override fun onPageHide() {
                if (page != null) {
                    SpmReporter.reportPageOut(context, page!!.pageId, "联系人-联系过我的")
                }
            }
        })
    }

    /**
     * The built adapter is kept in a field because onListLoaded notifies it directly.
     */
    override fun createListAdapter(): RecyclerView.Adapter<*> {
        // 适配器配置
        val factory = AdapterFactory.create(this, ContactMeAdapter())

        // 适配器构建
        adapter = factory
                // 列表数据
                .setDataList(listCache)
                // 列表类型：ViewHolder
                .registerViewHolder(0, ContactMeViewHolderForFragment::class.java)
                // 执行构建
                .build()

        return adapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        layoutManager = LinearLayoutManager(context)
        return layoutManager
    }

    override fun createEmptyView(layout: PageStatusLayout?): View {
        // attachToRoot is false, so the parent is used only to resolve layout params and the
        // status layout adds the view itself.
        val headView = LayoutInflater.from(context).inflate(R.layout.jy_mine_activity_noservice_contact_me, layout, false)

        SpmReporter.reportCustomEvent(context, "39.258.678", "我.联系我的.联系过我的人", "")

        noServiceView = headView.findViewById(R.id.no_service_layout)
        tvCount = headView.findViewById(R.id.tv_count)

        // 去开通
        headView.findViewById<TextView>(R.id.tv_next).setOnClickListener(object : ActivityListener() {
            override fun onViewClick(v: View?) {
                SpmReporter.reportClickFromPipe(activity, "我.我的特权-关注我的.联系过我的|39.178.759")
                try {
                    val jsonObject = JSONObject()
                    // The go and link values from the last summary bean are packed into the JSON
                    // object that GoLink.open receives.
                    jsonObject.put("go", noServiceBean.go)
                    jsonObject.put("link", noServiceBean.link)
                    GoLink.open(activity, jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        })
        noDataView = headView.findViewById(R.id.no_data_layout)
        tvEmpty = noDataView.findViewById(R.id.tv_error)
        tvEmpty.setText(R.string.jy_mine_contact_me_empty)
        val tvRefresh = noDataView.findViewById<TextView>(R.id.tv_reload)
        // The reload button of the no-data panel is hidden.
        tvRefresh.visibility = View.GONE
        return headView
    }

    override fun createNoNetView(layout: PageStatusLayout?): View {

        // Inflated with a null parent, so root layout params in the layout file are not applied.
        val errorView = LayoutInflater.from(context).inflate(R.layout.cr_bad_net_layout, null, false)
        val tvRefresh: TextView = errorView.findViewById(R.id.tv_reload)
        tvRefresh.visibility = View.GONE
        return errorView
    }

    override fun initTopLayout(layout: FrameLayout?) {

    }

    override fun isTopLayoutEnabled(): Boolean {
        return false
    }

    override fun onLoadMore(layout: RefreshCallback) {
        // The page is advanced before the request, and onListLoaded reads it to decide between
        // appending and replacing.
        listCache.nextPage()
        requestList()
    }

    override fun onRefresh(layout: RefreshCallback) {
        // Resetting to page 1 makes onListLoaded clear the cache before adding the new results.
        listCache.page = 1
        setNoMoreData(false)
        requestList()
    }

    private fun requestList() {
        // A new requester is built for each request, with this fragment as its view.
        val request = ContactMeRequester(this)
        request.loadPage(this, listCache.page, listCache.pageSize)
    }

    //=============================================================================
    // 请求回调
    //=============================================================================
    override fun onLoadFailed(msg: String?) {
        finishRefresh()
        // With rows already shown, a failure only marks the list as having no more data and keeps
        // the rows; with none, the no-data panel is shown.
        if (listCache.count > 0) {
            setNoMoreData(true)
        } else {
            showNoDataView()
            showEmptyLayout()
        }
        showMessage(msg, 0)
    }

    override fun onListLoaded(list: MutableList<UserRelationBean>?) {
        showContentLayout()
        // Example: a refresh sets page 1, so the old rows are cleared and the new ones replace
        // them; a load-more to page 3 appends, and an empty page 3 only sets no more data.
        if (listCache.page == 1) {
            finishRefresh()
            listCache.clear()
        } else {
            finishLoadMore()
        }
        if (list != null && list.size != 0) {
            listCache.addAll(list)
        } else {
            if (listCache.page == 1) {
                showNoDataView()
                showEmptyLayout()
            } else {
                setNoMoreData(true)
            }
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * Ends both refresh and load-more, since either kind of request may lead here; a null bean
     * keeps any bean stored earlier.
     */
    override fun onSummaryLoaded(bean: AttentMeBean?) {
        finishRefresh()
        finishLoadMore()
        bean?.let {
            noServiceBean = it
        }
        showNoServiceView()
        showEmptyLayout()
    }

    //=============================================================================
    // 私有方法
    //=============================================================================
    private fun showNoServiceView() {
        noServiceView.visibility = View.VISIBLE
        noDataView.visibility = View.GONE
        // The guard avoids reading the lateinit bean before any summary has arrived; the count
        // text then keeps its layout value.
        if (::noServiceBean.isInitialized) {
            // The count is put into the string resource with String.format, and the result is
            // parsed as HTML so markup in the resource is rendered.
            tvCount.text = Html.fromHtml(String.format(getString(R.string.jy_mine_contact_me_no_service), noServiceBean.count))
        }
    }

    private fun showNoDataView() {
        noServiceView.visibility = View.GONE
        noDataView.visibility = View.VISIBLE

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

    class ContactMeAdapter : ItemViewTypeProvider() {
        /**
         * Every row uses type 0, which matches the single ViewHolder registered in
         * createListAdapter.
         */
        override fun getViewType(position: Int): Int {
            return 0
        }
    }
}
