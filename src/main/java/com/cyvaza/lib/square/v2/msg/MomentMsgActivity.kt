/*
 * Shows the current user's moment-related messages as a paged list. The list template drives it,
 * and refresh and load-more both end in loadMsgList. That method sends MomentMsgAdapter's paging
 * cursor through MsgListPresenter. The presenter calls back into the MsgListView methods:
 * showMsgList fills the list, and the error callbacks choose between a full-page state and a
 * toast. A deletion broadcast restarts loading from the first page. After the first successful
 * load ever, a one-time bubble points at a reply button.
 */
package com.cyvaza.lib.square.v2.msg

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syvelio.framework.adapter.AdapterFactory
import syvelio.framework.adapter.template.ItemViewTypeProvider
import syvelio.framework.layout.PageStatusLayout
import syvelio.framework.refresh2.api.RefreshCallback
import syvelio.framework.refresh2.api.RefreshFooter
import syvelio.framework.refresh2.footer.DIYFooter
import syvelio.mage.jump.activity.ActivityJumper
import syvelio.mage.store.CacheStore
import syvelio.mage.utils.StringUtil2

import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.dynamicmain.model.SquareMessage
import com.cyvaza.libs.framework.click.ScrollToTopClick
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate
import com.cyvaza.libs.framework.util.SpmReporter

/**
 * 缘分圈 动态消息列表
 *
 */

class MomentMsgActivity : JYFActivityListTemplate(), MsgListView {


    /**
     * Custom title bar inflated in initHeaderLayout; it stays null until that runs, in which case
     * onCreate skips the double-tap hook.
     */
    private var topBannerView: View? = null

    /**
     * Holds the loaded messages and the lastId/startTime cursor. It is created in createAdapter
     * and may be null before that, so every use goes through ?.
     */
    private var msgAdapter: MomentMsgAdapter? = null

    /**
     * Records whether the request in flight is a refresh, so showMsgList knows whether to clear
     * the old items before appending.
     */
    private var isRefreshing = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 取消手动刷新
        disableManualRefresh()

        // 设置刷新模式
        setRefreshMode(-1)

        // 设置内容区域的背景色为纯白色
        getContentLayout().setBackgroundColor(getResColor(R.color.whiteColor))

        // 打点
        SpmReporter.reportCustomEvent(this, "square_2213", "动态消息列表","")

        // 双击顶部
        topBannerView?.let {
            // Tapping the title bar twice scrolls the list back to the top.
            ScrollToTopClick.Builder(it, recyclerView).build()
        }

        // 注册删除动态的通知
        registerActions(arrayOf("com.cyvaza.action.dynamic.notice.delete.dynamic"))
    }


    // 在头布局里面，插入自定义标题栏
    override fun initHeaderLayout(layout: FrameLayout?) {

        // 加载 banner 布局
        topBannerView = LayoutInflater.from(this).inflate(R.layout.jy_square_top_banner_layout,layout,false)

        // 取得箭头的引用
        topBannerView?.findViewById<View>(R.id.banner_title_left_arrow)?.setOnClickListener(object : ActivityListener(){
            // Leaving by the arrow returns RESULT_OK, the same as the back key.
            override fun onViewClick(view: View) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        // 设置头布局文本
        topBannerView?.findViewById<TextView>(R.id.banner_title)?.setText(R.string.lib_square_dynamic_notice_title)

        // 将头布局添加进去
        layout?.addView(topBannerView)

    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    /**
     * Builds the RecyclerView adapter with msgAdapter as its data. Every item uses view type 0,
     * which is bound to MomentMsgListViewHolder.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {

        // 创建消息适配器
        msgAdapter = MomentMsgAdapter()

        // 创建敏捷适配器
        return AdapterFactory.create(this, object : ItemViewTypeProvider() {
            // There is only one row layout, so every position maps to the type registered below.
            override fun getViewType(position: Int): Int {
                return 0
            }
        }).bindData(msgAdapter).registerViewHolder(0, MomentMsgListViewHolder::class.java).build()
    }

    /**
     * Loads the next page only while a lastId is present. showMsgList marks the list as complete
     * when a response leaves lastId empty.
     */
    override fun onLoadMore(refreshLayout: RefreshCallback) {

        // 如果 lastId 不是空，说明还有更多的数据，则请求
        if (msgAdapter?.getLastId() !="") {
            // 请求数据列表
            loadMsgList(false)
        }
    }

    /**
     * The cursor and page are reset before the request, so it asks for the first page. The old
     * items stay on screen until showMsgList clears them on success.
     */
    override fun onRefresh(refreshLayout: RefreshCallback) {
        // 重置dynamicAdapter的部分状态
        msgAdapter?.resetState()

        // 请求数据列表
        loadMsgList(true)
    }

    /**
     * This page appears from showLoadError when a request fails and no messages are loaded.
     */
    override fun createBadNetView(layout: PageStatusLayout?): View {

        // 初始化网络异常布局
        val netErrorView = LayoutInflater.from(getActivity())
            .inflate(R.layout.cr_bad_net_layout, null, false)

        // 设置图标
        netErrorView.findViewById<ImageView>(R.id.iv_bad_net)
            .setImageResource(R.drawable.jy_square_dynamic_main_list_error_bad_net)

        // 设置文案
        netErrorView.findViewById<TextView>(R.id.tv_bad_net).apply {
            text = "当前网络较慢，请稍候…"
        }

        // 重新加载
        netErrorView.findViewById<TextView>(R.id.tv_reload)
            .setOnClickListener(object : ActivityListener() {
                override fun onViewClick(v: View?) {
                    // The retry is sent as a refresh, so a successful answer replaces the list
                    // instead of appending to it.
                    loadMsgList(true)
                }
            })
        return netErrorView
    }

    /**
     * 自定义异常页面
     */
    override fun createErrorView(layout: PageStatusLayout?): View {

        // 初始化异常布局
        val errorView = LayoutInflater.from(getActivity())
            .inflate(R.layout.cr_ui_error_layout, null, false)
        // 设置图标
        errorView.findViewById<ImageView>(R.id.iv_error)
            .setImageResource(R.drawable.jy_square_dynamic_main_list_error_img)
        // 设置文案
        errorView.findViewById<TextView>(R.id.tv_error).apply {
            // This page appears from showNoMoreMessage when the server reports no data while the
            // list is empty.
            text = "还没有动态消息，快去发动态吧~"
        }

        // 发动态SPM打点
        errorView.findViewById<TextView>(R.id.tv_reload).apply {
            text = "发动态"
            setOnClickListener(object : ActivityListener() {
                override fun onViewClick(v: View?) {
                    SpmReporter.reportClick(this@MomentMsgActivity, "56.234.847", "缘分圈.动态消息页.发动态")
                    // Opens the publishing screen by its registered name.
                    ActivityJumper.create("ReleaseDynamicNewActivity").go(this@MomentMsgActivity)
                }
            })
        }

        return errorView
    }


    // 请求消息列表
    private fun loadMsgList(refresh: Boolean) {

        // Stored for showMsgList, because the response arrives asynchronously after this call
        // returns.
        isRefreshing = refresh

        if (isRefreshing){
            // Re-enables load-more in case an earlier response had marked the list as complete.
            setNoMoreData(false)// 重置没有更多数据的状态
        }
        // 请求消息列表
        val presenter = MsgListPresenter(this)
        msgAdapter?.let {
            // On a refresh after resetState this sends an empty lastId and start time 0. Otherwise
            // it sends the cursor saved by the last response.
            presenter.requestMsgList(this, it.getLastId(), it.getStartTime())
        }
    }

    /**
     * The new items are appended after a clear if this was a refresh. An empty lastId in the
     * response then turns off load-more.
     */
    override fun showMsgList(msgList: ArrayList<SquareMessage>, lastId: String, startTime: Long) {
        // 显示正常页面
        showNormalStatus()

        // Without this clear, a refresh would append the first page again after the items already
        // shown.
        if (isRefreshing) {
            // 清空原消息
            msgAdapter?.clearData()
        }
        // 更新消息列表适配器
        msgAdapter?.updateMsgs(msgList, lastId,startTime)
        // 通知刷新页面
        getAdapter().notifyDataSetChanged()

        // 请求完消息列表之后，判断lastID是否为空, 为空的时候，禁用上拉加载
        if (StringUtil2.isEmpty(msgAdapter?.getLastId()!!)) {
            // The footer then shows its noMoreText, and onLoadMore also stops requesting.
            setNoMoreData(true)
        }

        // 使用 cacheStore 判断是否显示过弹窗，如果没有显示过，请求完数据展示一次
        if (!CacheStore.getInstance().getBoolean("PopupWindowBubbleInMomentMsgList", false)) {
            // 屏幕出现弹窗
            recyclerView.postDelayed({
                // 等待期间 activity 可能已被销毁，展示前再次校验
                getActivity()?.let { activity ->
                    if (!activity.isFinishing) {
                        // The cache flag is set only inside showReplyPopup after a bubble is
                        // actually shown. If no bubble could be shown, the check runs again after
                        // the next successful load.
                        showReplyPopup()
                    }
                }
            }, 1000)
        }
    }

    /**
     * 加载通知列表失败
     */
    override fun showLoadError(msg: String) {
        // 当消息个数为0时，显示 插图加载失败 的界面
        if (msgAdapter?.getCount() == 0) {
            // When nothing is loaded yet, a failure gets the full-page network view. When items
            // are already shown, they are kept and only a toast appears.
            showBadNetStatus()
        } else {
            // 当消息个数不为0时，显示toast
            showToast(msg, 0)
        }
    }

    /**
     * 没有更多数据
     */
    override fun showNoMoreMessage(msg: String) {
        // 当消息个数为0时，显示 没有更多数据 的界面
        if (msgAdapter?.getCount() == 0) {
            // With an empty list this shows the "post a moment" page. Otherwise it is a toast, for
            // example when a later page comes back empty.
            showErrorStatus()
        } else {
            // 当消息个数不为0时，显示toast
            showToast(msg, 0)
        }
    }

    /**
     * Sets the result before the default back handling, so the caller sees RESULT_OK.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
        finish()
    }

    /**
     * A 13sp footer that shows its noMoreText once setNoMoreData(true) is set.
     */
    override fun createRefreshFooter(): RefreshFooter? {

        // 初始化底布局
        val footer = DIYFooter(this)
        // 设置文字大小
        footer.setTextSize(13f)
        // 设置文字说明
        footer.noMoreText = "已经全部加载完毕"

        return footer
    }

    /**
     * Shows the reply hint bubble under the reply control of the first message that has tools.
     * Nothing happens if no such row exists or the row is not currently laid out.
     */
    @SuppressLint("Inflate")
    private fun showReplyPopup() {

        // 遍历当前列表，是否有具有回复功能的消息，如果有的话，传递给气泡函数
        var replyIndex = -1
        msgAdapter?.let {
            val s = it.getCount()
            // Linear scan; it stops at the first message whose isHaveTool is true.
            for (i in 0 until s) {
                if (it.getItem(i)?.isHaveTool!!) {
                    replyIndex = i
                    break
                }
            }

            // No message supports reply, so there is nothing to point at, and the flag stays
            // unset.
            if (replyIndex == -1) {
                return
            }

            // This returns null when that row is scrolled off screen or not bound yet, and then no
            // bubble is shown.
            val holder = recyclerView.findViewHolderForAdapterPosition(replyIndex)

            // 弹出popWindow，添加气泡提示：点击标签的回复图标，进行回复
            getActivity()?.let { activity ->
                if (holder != null && !activity.isFinishing && holder is MomentMsgListViewHolder) {

                    val popView = LayoutInflater.from(getActivity()).inflate(R.layout.jy_square_list_item_pop, null)
                    // A background drawable together with outside-touchable lets a tap outside the
                    // bubble close it.
                    val popWindow = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                    popWindow.isFocusable = true
                    popWindow.isOutsideTouchable = true
                    popWindow.setBackgroundDrawable(BitmapDrawable())
                    popWindow.contentView = popView

                    popView.findViewById<TextView>(R.id.jy_square_pop_text).text = "点击直接回复"

                    popWindow.setOnDismissListener { }

                    // The bubble is anchored below the reply text view that the holder exposes.
                    popWindow.showAsDropDown(holder.getTvReply(), 0, 0, Gravity.CENTER_VERTICAL)
                    // 5秒后关闭窗口
                    popView.postDelayed({

                        getActivity()?.let { dismissActivity ->
                            if (!dismissActivity.isFinishing) {
                                // The bubble closes itself 5000 ms after it appears, unless the
                                // activity is already finishing.
                                popWindow.dismiss()
                            }
                        }

                    }, 5000)

                    // 记录已经显示过弹窗了，标记已显示
                    CacheStore.getInstance().setBoolean("PopupWindowBubbleInMomentMsgList", true)
                }
            }
        }
    }

    /**
     * When a dynamic is deleted elsewhere, the cursor is reset and the list is reloaded as a
     * refresh, so the removed item disappears.
     */
    override fun onReceiveAction(action: String?, data: Intent?) {
        super.onReceiveAction(action, data)
        when(action){
            "com.cyvaza.action.dynamic.notice.delete.dynamic"-> {
                msgAdapter?.resetState()
                loadMsgList(true)
            }
        }

    }
}
