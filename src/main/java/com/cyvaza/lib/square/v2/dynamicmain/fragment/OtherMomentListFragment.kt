package com.cyvaza.lib.square.v2.dynamicmain.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.adapter.AdapterFactory
import syvelio.framework.adapter.template.ItemViewTypeProvider
import syvelio.framework.layout.PageStatusLayout
import syvelio.framework.refresh2.api.RefreshCallback
import syvelio.mage.util.StringUtil2
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.dynamicmain.cache.OtherMomentListCache
import com.cyvaza.lib.square.v2.dynamicmain.callback.OtherMomentListView
import com.cyvaza.lib.square.v2.dynamicmain.presenter.OtherMomentPresenter
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.OtherMomentImageViewHolder
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.OtherMomentLinkViewHolder
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.OtherMomentTextViewHolder
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.OtherMomentVideoViewHolder
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import com.cyvaza.libs.framework.pagetrack.PageTracker
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate

/**
 * 他人的缘分圈：targetUid 的动态列表（OtherMomentListActivity 设置 uid 后加入）
 */
class OtherMomentListFragment : JYFFragmentListTemplate(), OtherMomentListView {

    private var targetUid = ""

    fun setTargetUid(uid: String) {
        targetUid = uid
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun createErrorView(layout: PageStatusLayout?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cr_ui_error_layout, layout, false)
        view.findViewById<TextView>(R.id.tv_error)!!.text = "TA还没有发过动态"
        view.findViewById<TextView>(R.id.tv_reload)!!.visibility = View.GONE
        return view
    }

    override fun createBadNetView(layout: PageStatusLayout?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cr_bad_net_layout, layout, false)
        view.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener { requestData(true) }
        return view
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        OtherMomentListCache.getInstance().clearAll()
        return AdapterFactory.create(this, ItemTypeProvider())
            .setDataCache(OtherMomentListCache.getInstance())
            .addViewHolder(1, OtherMomentTextViewHolder::class.java)
            .addViewHolder(2, OtherMomentImageViewHolder::class.java)
            .addViewHolder(3, OtherMomentVideoViewHolder::class.java)
            .addViewHolder(4, OtherMomentLinkViewHolder::class.java)
            .build()
    }

    override fun onRefresh(refreshLayout: RefreshCallback) {
        requestData(true)
    }

    override fun onLoadMore(refreshLayout: RefreshCallback) {
        if (OtherMomentListCache.getInstance().hasMore() && "" != OtherMomentListCache.getInstance().lastId) {
            requestData(false)
        } else {
            finishLoadMore()
        }
    }

    private fun requestData(isRefresh: Boolean) {
        if (isRefresh) {
            OtherMomentListCache.getInstance().lastId = ""
            OtherMomentListCache.getInstance().lastTime = 0L
            setNoMoreData(false)
        }
        OtherMomentPresenter(this).loadOtherMoments(this, targetUid, isRefresh, PageTracker.currentPageId, null)
    }

    override fun showDynamicList(dynamicList: ArrayList<NSquareDynamicModel>) {
        showContentPage()
        adapter?.notifyDataSetChanged()
        finishRefresh()
        finishLoadMore()
        if (StringUtil2.isEmpty(OtherMomentListCache.getInstance().lastId)) {
            setNoMoreData(true)
        }
    }

    /** The presenter's empty state is this list's (an empty page, or no further page). */
    override fun showEmpty() = showEmptyState()

    override fun showEmptyState() {
        finishRefresh()
        finishLoadMore()
        if (OtherMomentListCache.getInstance().size() == 0) {
            showEmptyPage()
        } else {
            setNoMoreData(true)
        }
    }

    override fun showLoadError() {
        finishRefresh()
        finishLoadMore()
        showErrorPage()
    }

    private class ItemTypeProvider : ItemViewTypeProvider() {
        override fun getItemType(position: Int): Int {
            return (OtherMomentListCache.getInstance().get(position) as NSquareDynamicModel).type
        }
    }
}
