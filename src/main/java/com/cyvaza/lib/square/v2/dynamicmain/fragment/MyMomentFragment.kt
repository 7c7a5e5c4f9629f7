/*
 * Shows the current user's own dynamics in a paged list backed by the MyMomentListCache singleton.
 * Refresh and load-more go through requestData, which hands the request to MyMomentPresenter. The
 * presenter reports back through the OtherMomentListView callbacks, after which the adapter
 * redraws from the cache. A broadcast about a finished video publish triggers an automatic
 * refresh. A broadcast about a deleted dynamic removes that item from the cache and the adapter in
 * place.
 */
package com.cyvaza.lib.square.v2.dynamicmain.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.adapter.AdapterFactory
import syvelio.framework.adapter.template.ItemViewTypeProvider
import syvelio.framework.layout.PageStatusLayout
import syvelio.framework.refresh2.api.RefreshCallback
import syvelio.mage.util.StringUtil2
import syvelio.mage.jump.JumpParams
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.common.bean.ReleaseMediaPushBean
import com.cyvaza.lib.square.v2.dynamicmain.cache.MyMomentListCache
import com.cyvaza.lib.square.v2.dynamicmain.callback.OtherMomentListView
import com.cyvaza.lib.square.v2.dynamicmain.presenter.MyMomentPresenter
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.MyMomentImageViewHolder
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.MyMomentLinkViewHolder
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.MyMomentTextViewHolder
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.MyMomentVideoViewHolder
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import com.cyvaza.libs.framework.cache.JYF_AppCache
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate

/**
 * 我的缘圈
 */
class MyMomentFragment : JYFFragmentListTemplate(), OtherMomentListView {

    /**
     * True when the latest request was a refresh rather than a load of the next page.
     */
    private var refreshing = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 接收广播，更新信息
        registerBroadcastActions("com.cyvaza.square.dynamic.publish_video_STATE",
            "com.cyvaza.action.dynamic.notice.delete.dynamic")

    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun createErrorView(layout: PageStatusLayout?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cr_ui_error_layout, pageStatusLayout, false)

        val tvError = view.findViewById<TextView>(R.id.tv_error)
        tvError.text = "缘分圈还没有动态哦\n快去发动态吧~"

        val tvReload = view.findViewById<TextView>(R.id.tv_reload)
        // The empty page offers no reload button; only the bad-network view lets the user retry.
        tvReload.visibility = View.GONE

        return view
    }

    override fun createBadNetView(layout: PageStatusLayout?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cr_bad_net_layout, pageStatusLayout, false)
        val tvReload = view.findViewById<TextView>(R.id.tv_reload)
        tvReload.setOnClickListener { requestData(true) }

        return view
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // Clears the cache first so a newly built adapter never starts with items from an earlier
        // list.
        MyMomentListCache.getInstance().clearAll()

        // Each view type number must match a model's viewType, which ItemTypeProvider reads from
        // the cache for each position.
        return AdapterFactory.create(this, ItemTypeProvider())
            .setDataCache(MyMomentListCache.getInstance())
            .addViewHolder(1, MyMomentTextViewHolder::class.java)
            .addViewHolder(2, MyMomentImageViewHolder::class.java)
            .addViewHolder(3, MyMomentVideoViewHolder::class.java)
            .addViewHolder(4, MyMomentLinkViewHolder::class.java)
            .build()
    }

    override fun addHeaderView(layout: FrameLayout?) {
        // 没有 Header
    }

    override fun onRefresh(refreshLayout: RefreshCallback) {
        requestData(true)
    }

    override fun onLoadMore(refreshLayout: RefreshCallback) {
        // An empty lastId marks the last page as already loaded, so no further request is sent.
        if ("" != MyMomentListCache.getInstance().lastId) {
            requestData(false)
        }
    }

    private fun requestData(isRefresh: Boolean) {
        refreshing = isRefresh
        // A refresh resets the cache's paging fields and re-enables load-more before the first
        // page is fetched.
        if (isRefresh) {
            MyMomentListCache.getInstance().resetFields()
            setNoMoreData(false)
        }

        val presenter = MyMomentPresenter(this)
        presenter.loadMyMoments(this, JYF_AppCache.getCurrentUid(), isRefresh, trackId, pageTag)
    }

    /**
     * The list argument is not read; the adapter redraws from MyMomentListCache, and an empty
     * lastId there ends paging.
     */
    override fun showDynamicList(dynamicList: ArrayList<NSquareDynamicModel>) {
        showContentPage()

        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }

        if (StringUtil2.isEmpty(MyMomentListCache.getInstance().lastId)) {
            setNoMoreData(true)
        }
    }

    override fun showLoadError() {
        showErrorPage()
    }

    /** The presenter's empty state is this list's (an empty page, or no further page). */
    override fun showEmpty() = showEmptyState()

    override fun showEmptyState() {
        // With nothing cached the whole page shows empty; otherwise a later page came back empty,
        // so only further loading stops.
        if (MyMomentListCache.getInstance().size() == 0) {
            showEmptyPage()
        } else {
            setNoMoreData(true)
        }
    }

    override fun onBroadcastReceived(action: String?, intent: Intent?) {
        super.onBroadcastReceived(action, intent)

        if ("com.cyvaza.square.dynamic.publish_video_STATE" == action) {
            val model = intent!!.getSerializableExtra("pushMessage") as ReleaseMediaPushBean

            // Only push status 3 triggers an automatic refresh; other statuses are ignored.
            if (model.pushStatus == 3) {
                refreshView.autoRefresh()
            }
        }
        else if ("com.cyvaza.action.dynamic.notice.delete.dynamic" == action) {
            // The deleted dynamic's id comes from the intent; an id not found in the cache leaves
            // the list untouched.
            val did = JumpParams.getString("", intent!!)
            val dynamicListCache = MyMomentListCache.getInstance()
            val index = dynamicListCache.findIndexById(did)
            var currentSize = 0
            if (index == -1) {
                // 该动态未在列表中
                return
            }
            dynamicListCache.removeById(did)

            if (adapter != null) {
                currentSize = dynamicListCache.size()
                adapter!!.notifyItemRemoved(index)
            }
            // Rows after the removed one shift up, so their positions are rebound. Removing index
            // 1 of 5 leaves size 4 and rebinds the range (1, 3). Removing the last item, index 4,
            // gives size 4, equal to the index, so this step is skipped.
            if (index != currentSize && adapter != null) {
                adapter!!.notifyItemRangeChanged(index, currentSize - index)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class ItemTypeProvider : ItemViewTypeProvider() {

        /**
         * Assumes every cached entry is an NSquareDynamicModel; the cast fails otherwise.
         */
        override fun getItemType(position: Int): Int {
            return (MyMomentListCache.getInstance().get(position) as NSquareDynamicModel).viewType
        }
    }
}
