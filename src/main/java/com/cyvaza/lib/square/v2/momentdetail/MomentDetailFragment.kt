/*
 * Shows one moment's detail page as a single list and runs its bottom comment bar. Rows of six
 * view types sit in one DetailCache: header, comment, empty, recommend title, recommend item and
 * advert. A pull-to-refresh clears the cache and asks for the detail. onDetailLoaded replaces the
 * rows and updates the praise button. While a comment cursor remains, load-more pages through
 * comments. After that it pages through recommendations, raising the cache's page index before
 * each request. Comment, emoji and praise taps are passed to the DynamicStrategy that
 * AbTestManager returns for "090204". A comment_change broadcast restarts the refresh.
 */
package com.cyvaza.lib.square.v2.momentdetail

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
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syvelio.framework.adapter.AdapterFactory
import syvelio.framework.adapter.template.ItemViewTypeProvider
import syvelio.framework.layout.PageStatusLayout
import syvelio.framework.refresh2.api.RefreshCallback
import syvelio.framework.view.image.CircleImageView
import syvelio.mage.log.Logger
import syvelio.mage.util.StringUtil2
import syvelio.mage.store.CacheStore

import com.bumptech.glide.Glide
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy
import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicActionListener
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import com.cyvaza.lib.square.v2.momentdetail.behavior.CommentListCallback
import com.cyvaza.lib.square.v2.momentdetail.behavior.DetailCallback
import com.cyvaza.lib.square.v2.momentdetail.behavior.ListCallback
import com.cyvaza.lib.square.v2.momentdetail.comment.DynamicDetailRequest
import com.cyvaza.lib.square.v2.momentdetail.comment.GuessYouLikeLoader
import com.cyvaza.lib.square.v2.momentdetail.comment.MomentDetailRequest
import com.cyvaza.lib.square.v2.momentdetail.viewholder.MomentDetailAdvertViewHolder
import com.cyvaza.lib.square.v2.momentdetail.viewholder.MomentDetailCommentViewHolder
import com.cyvaza.lib.square.v2.momentdetail.viewholder.MomentDetailEmptyViewHolder
import com.cyvaza.lib.square.v2.momentdetail.viewholder.MomentDetailHeaderViewHolder
import com.cyvaza.lib.square.v2.momentdetail.viewholder.MomentDetailRecommendTitleViewHolder
import com.cyvaza.lib.square.v2.momentdetail.viewholder.MomentDetailRecommendViewHolder
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.click.ScrollToTopClick
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate
import com.cyvaza.libs.framework.util.SpmReporter
import com.cyvaza.sdk.abtest.AbTestManager

import org.json.JSONException
import org.json.JSONObject

/**
 * 缘分圈详情列表
 */
class MomentDetailFragment : JYFFragmentListTemplate(),
    DynamicActionListener,
    CommentListCallback,
    DetailCallback,
    ListCallback {

    /**
     * The four view fields are set in onCreateInputLayout and read by the scroll listener,
     * onDetailLoaded and toParseSuccess, so the input layout must exist before any of those run.
     */
    private lateinit var bottomInputLayout: View
    private lateinit var ivAvatar: CircleImageView
    private lateinit var tvInputComment: TextView
    private lateinit var tvPraise: TextView
    //滚动到评论位置
    var scrollToComment = false
    /**
     * The adapter position of the first visible row, updated on each scroll state change.
     */
    private var firstVisiblePosition = 0

    /**
     * Taken from the first row of the latest detail load; it stays null until one arrives.
     */
    var currentModel: NSquareDynamicModel? = null

    var momentId: String = ""

    // The host activity and the rows read these in getter form.
    @JvmName("momentIdOf") fun getMomentId(): String = momentId
    /**
     * The JvmName annotations give these explicit functions JVM names that differ from the
     * getMomentId/setMomentId accessors the property generates, which would otherwise clash.
     */
    @JvmName("momentIdTo") fun setMomentId(id: String) {
        momentId = id
    }
    @JvmName("scrollToCommentTo") fun setScrollToComment(scroll: Boolean) {
        scrollToComment = scroll
    }
    fun getDynamicModel(): NSquareDynamicModel? = currentModel
    fun getMomentIdValue(): String = momentId
    fun getSourceTag(): String = momentId

    /**
     * Each branch first reports the click through SpmReporter and then looks up the strategy. When
     * AbTestManager returns null for "090204", the tap has no further effect.
     */
    var clickListener: ActivityListener = object : ActivityListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.tv_input_comment -> {
                    SpmReporter.reportClick(requireContext(),"56.229.846","缘分圈.图文动态详情页.评论框")
                    (AbTestManager.getStrategy("090204") as DynamicStrategy?)?.let {
                        // This return leaves onSingleClick, because let is inline, so a tap before
                        // the detail loads opens nothing.
                        if (currentModel == null) {
                            return
                        }
                        it.openCommentPanel(
                            this@MomentDetailFragment,
                            currentModel!!,
                            pageId,
                            false
                        )
                    }
                }
                R.id.iv_emoji -> {
                    SpmReporter.reportClick(requireContext(),"56.229.827","缘分圈.图文动态详情页.表情键盘")

                    (AbTestManager.getStrategy("090204") as DynamicStrategy?)?.let {
                        // Opens the same panel as the comment box, but passes true as the last
                        // flag where the comment box passes false.
                        it.openCommentPanel(
                            this@MomentDetailFragment,
                            currentModel,
                            pageId,
                            true
                        )
                    }
                }
                R.id.tv_praise -> {
                    SpmReporter.reportClick(requireContext(),"56.229.172","缘分圈.图文动态详情页.点赞")

                    (AbTestManager.getStrategy("090204") as DynamicStrategy?)?.let {
                        // The fragment is passed both as the host and as the listener argument.
                        it.praiseDynamic(
                            this@MomentDetailFragment,
                            currentModel,
                            this@MomentDetailFragment
                        )
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The show event is sent only when the host set a moment id before this point, with the id
        // under "momentid" in the extra JSON.
        if (!StringUtil2.isEmpty(momentId)) {
            val extendObject = JSONObject()
            try {
                extendObject.put("momentid", momentId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            SpmReporter.reportCustomEvent(activity,"56.229.373","缘分圈.图文动态详情页.展示", extendObject.toString())
        }

        // Only comment_change is acted on in onBroadcastReceived; praise_change goes to the
        // superclass alone.
        registerCastActions("com.cyvaza.action.dynamic.notice.praise_change", "com.cyvaza.action.dynamic.notice.comment_change")

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            // The bar is toggled only when the scroll state changes, not on every scrolled pixel.
            // If the list is empty, or the first row has no bound holder, the lookup yields null
            // and the bar stays visible.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (getRecyclerView().layoutManager is LinearLayoutManager) {
                    firstVisiblePosition =
                        (getRecyclerView().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                }

                // 推荐区域可见时隐藏底部输入框
                val viewHolder = getRecyclerView().findViewHolderForAdapterPosition(this@MomentDetailFragment.firstVisiblePosition)
                // Once a recommend title, recommend or advert row is the topmost visible row, the
                // bottom bar is hidden. It shows again when a header, comment or empty row is back
                // on top.
                if (viewHolder is MomentDetailRecommendViewHolder || viewHolder is MomentDetailRecommendTitleViewHolder || viewHolder is MomentDetailAdvertViewHolder) {
                    bottomInputLayout.visibility = View.GONE
                } else {
                    bottomInputLayout.visibility = View.VISIBLE
                }

            }

        })
    }

    // 详情缓存
    private lateinit var detailCache: DetailCache

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The cast requires the host to be MomentDetailActivity, and banner_layout must exist in
        // its layout.
        var bannerClickView : RelativeLayout = (activity as MomentDetailActivity).findViewById(R.id.banner_layout)

        ScrollToTopClick.Builder(bannerClickView, recyclerView).build()
        // detailCache is created only here, so loadData, onRefresh and every callback that touches
        // it must run after createAdapter.
        detailCache = DetailCache()
        return AdapterFactory
            .create(
                this,
                object : ItemViewTypeProvider() {
                    override fun getItemViewType(position: Int): Int {
                        val model = detailCache.getItem(position)
                        // Every cached item must report one of the types 0 to 5 registered below;
                        // a null item or a null type throws here.
                        return model!!.getViewType()!!
                    }
                }
            )
            .setDataSource(detailCache)
            .addViewHolder(
                0,
                MomentDetailHeaderViewHolder::class.java
            )
            .addViewHolder(
                1,
                MomentDetailCommentViewHolder::class.java
            )
            .addViewHolder(2, MomentDetailEmptyViewHolder::class.java)
            .addViewHolder(
                3,
                MomentDetailRecommendTitleViewHolder::class.java
            )
            .addViewHolder(
                4,
                MomentDetailRecommendViewHolder::class.java
            )
            .addViewHolder(
                5,
                MomentDetailAdvertViewHolder::class.java
            )
            .build()
    }

    /**
     * 子类设置头部布局，默认为不添加头部布局，如果需要，则子类重写这个方法，设置头部布局
     *
     * @param holder 头部容器
     */
    override fun onCreateHeaderLayout(holder: FrameLayout?) {}

    /**
     * 当需要添加底部输入框的时候，子类重写这个方法，将输入框布局添加到inputContainer种
     *
     * @param inputContainer 底部输入框容器，ABList现在底部容器是一个FrameLayout
     */
    override fun onCreateInputLayout(inputContainer: FrameLayout?) {
        super.onCreateInputLayout(inputContainer)
        // With attachToRoot true and a non-null container, inflate returns the container itself.
        // bottomInputLayout is therefore the whole container, and hiding it hides everything
        // inside.
        bottomInputLayout = LayoutInflater.from(context)
            .inflate(R.layout.jy_square_moment_detail_input_layout, inputContainer, true)
        ivAvatar = bottomInputLayout.findViewById(R.id.iv_avatar)
        tvInputComment = bottomInputLayout.findViewById(R.id.tv_input_comment)
        tvInputComment.setOnClickListener(clickListener)
        bottomInputLayout.findViewById<ImageView>(R.id.iv_emoji).setOnClickListener(clickListener)
        tvPraise = bottomInputLayout.findViewById(R.id.tv_praise)
        tvPraise.setOnClickListener(clickListener)

        // The avatar in the bar is the signed-in user's, not the moment author's.
        Glide.with(this).load(LoginCache.getCurrentUser().avatarUrl).into(ivAvatar)

    }

    /**
     * 创建列表布局管理器，子类重写次方法省的你的布局管理规则，不重写，则使用默认的LinearLayoutManager
     *
     * @return 列表布局管理器
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // The scroll listener's LinearLayoutManager check relies on this choice to track the first
        // visible row.
        return LinearLayoutManager(context)
    }

    /**
     * 页面请求数据的接口
     */
    override fun loadData(refreshCallback: RefreshCallback) {
        // An empty cursor means the comment pages are used up, so load-more moves on to
        // recommendations. For example, a page index of 1 becomes 2 before that page is requested.
        if (detailCache.getLastId() == "") {
            // 开始刷新推荐列表，设置PageIndex
            detailCache.setPageIndex(detailCache.getPageIndex() + 1)
            requestRecommendList()
        } else {
            requestComments()
        }
    }

    /**
     * 页面下拉刷新请求接口
     */
    override fun onRefresh(refreshCallback: RefreshCallback) {
        // The cache is reset before the request, and onDetailLoaded clears it again before adding
        // the new rows.
        detailCache.reset()
        requestDetail()
    }

    /**
     * 当列表没有任何数据的时候，显示的空数据内容
     *
     * @param parent 空数据的容器
     * @return 空数据显示的View
     */
    override fun createErrorView(parent: PageStatusLayout?): View {
        val errorView = LayoutInflater.from(context).inflate(R.layout.cr_ui_error_layout, null, false)
        val icon = errorView.findViewById<ImageView>(R.id.iv_error)
        val tvError = errorView.findViewById<TextView>(R.id.tv_error)

        tvError.text = "暂无数据"
        val reload = errorView.findViewById<TextView>(R.id.tv_reload)
        // The reload button is hidden, so the error page gives no retry. The bad-network page
        // does.
        reload.visibility = View.GONE

        return errorView
    }

    /**
     * 当列表没有任何数据的时候，显示的无网状态View
     *
     * @param parent 无网状态的容器
     * @return 无网状态显示的View
     */
    override fun createBadNetView(parent: PageStatusLayout?): View {
        val badNetView = LayoutInflater.from(context).inflate(R.layout.cr_bad_net_layout, null, false)
        val icon = badNetView.findViewById<ImageView>(R.id.iv_bad_net)
        val text = badNetView.findViewById<TextView>(R.id.tv_bad_net)
        badNetView.findViewById<TextView>(R.id.tv_reload).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The retry goes through the same path as a pull-to-refresh, without resetting the
                // cache first.
                requestDetail()
            }
        })
        return badNetView
    }

    // 刷新调用使用
    private fun requestDetail() {
        // showLoading runs before the request. The fragment is passed to DynamicDetailRequest
        // together with the moment id, page id and page source.
        showLoading()
        var loader = DynamicDetailRequest(this)
        loader.loadDynamic(this, momentId, pageId, getPageSource())
    }

    // 获取缘分圈详情回调
    override fun onDetailLoaded(groupList: ArrayList<DynamicMainState>, lastId: String, loadTime: Long) {
        if (groupList.size == 0) {
            activity?.finish()
        } else {
            // Only the first row's dynamic model drives the praise button. A count of 12 shows
            // "12", and a count of 0 shows the "点赞" label.
            val model = groupList.get(0).getDynamicModel()

            model?.let {
                currentModel = model
                tvPraise.isSelected = model.isPraised
                if (model.praiseCount == 0) {
                    tvPraise.text = "点赞"
                } else {
                    tvPraise.text = "${model.praiseCount}"
                }

                // Owners get the owner menu from the host activity.
                if (model.isOwner) {
                    (activity as MomentDetailActivity).showOwnerMenu()
                }
            }
        }

        // Clearing first makes a detail load replace all rows. The lastId and loadTime stored here
        // are the cursor that requestComments sends next.
        detailCache.clear()
        detailCache.addData(groupList, lastId, loadTime)

        // 更新数据
        adapter.notifyDataSetChanged()


        // An empty cursor means every comment came with the detail, so the first recommendation
        // page is requested right away.
        if (StringUtil2.isEmpty(lastId)) {
            // 刷新评论列表时，判断列表是否全部加载完成，如果全部加载完成，则根据当前页码请求推荐数据
            // 刷新推荐列表，页码加一
            detailCache.setPageIndex(detailCache.getPageIndex() + 1)
            requestRecommendList()
        }

        // This is a one-shot jump to a comment. The loop looks for the first comment row (type 1)
        // whose id equals the activity's target id and opens the panel for that comment. For
        // example, if the target comment is in row 3, the panel opens for row 3's comment. The
        // flag is cleared whether or not a match is found, so later refreshes do not reopen it.
        if (scrollToComment) {
            if (groupList.size > 0) {
                for (index in groupList.indices) {
                    val model = groupList.get(index)
                    if (1 == model.getViewType()) {
                        val id = model.getCommentModel()?.id
                        if (id == (activity as MomentDetailActivity).getTargetCommentId()) {
                            var dynamicStrategy = AbTestManager.getStrategy("090204") as DynamicStrategy?
                            if (dynamicStrategy != null) {
                                dynamicStrategy.openCommentPanel(this, currentModel, groupList.get(index).getCommentModel(), pageId, false)
                            }
                            break
                        }
                    }
                }
            }
            scrollToComment = false
        }
    }

    /**
     * A deleted moment is handled like a failed load, which closes the host activity.
     */
    override fun onDynamicDeleted() = onDetailFailed()

    override fun onDetailFailed() {
        activity?.finish()
    }

    /**
     * 当前列表加载数据接口
     */
    private fun requestComments() {
        var loader = MomentDetailRequest(this)
        // Sends the cursor saved by the last detail or comment load.
        loader.loadComments(this, momentId, detailCache.getLastId(), detailCache.getLoadTime(), "2")
    }

    override fun onCommentsLoaded(groupList: ArrayList<DynamicMainState>, lastId: String, loadTime: Long) {
        // Appends without clearing, so each comment page follows the earlier ones.
        detailCache.addData(groupList, lastId, loadTime)
        // 更新数据
        adapter.notifyDataSetChanged()
        // When the last comment page has arrived, the list moves on to recommendations, as after a
        // detail load.
        if (StringUtil2.isEmpty(lastId)) {
            // 刷新评论列表时，判断列表是否全部加载完成，如果全部加载完成，则根据当前页码请求推荐数据
            // 刷新推荐列表，页码加一
            detailCache.setPageIndex(detailCache.getPageIndex() + 1)
            requestRecommendList()
        }
    }

    private fun requestRecommendList() {
        Logger.d("getRecommendList", "getRecommendList")
        var loader = GuessYouLikeLoader(this)
        // Requests the recommendation page at the cache's current page index, which the callers
        // raise first.
        loader.loadGuessYouLike(this, detailCache.getPageIndex())
    }

    override fun onListLoaded(groupList: ArrayList<DynamicMainState>) {
        // Recommendations are appended with an empty last id and a load time of 0.
        detailCache.addData(groupList, "", 0)

        // 更新数据
        adapter.notifyDataSetChanged()

        // The hint bubble is shown once per install store. The flag is written only in
        // showRecommendPopup, after the popup is shown. The one-second delay gives the new rows
        // time to lay out before their holder is looked up.
        if (!CacheStore.getInstance().getBoolean("PopupWindowBubbleInMomentDetail", false)) {
            recyclerView.postDelayed(
                {
                    if (activity != null && !activity!!.isFinishing) {
                        showRecommendPopup()
                    }
                }, 1000
            )
        }
    }

    fun onCommentChanged(recommendStr: String?) {
        // Not an override. When the cache is empty it shows the empty page; otherwise it shows the
        // given text as a message.
        if (detailCache.size() == 0) {
            showEmptyPage()
        }else{
            showMessage(recommendStr, 0)
        }
    }

    /**
     * parseType 0 adds a praise; anything else removes it. The shown count is the loaded praiseCount
     * ±1, which updatePraiseState then stores. With a count of 5, type 0 shows "6"; with a count of
     * 1, type 1 shows the label.
     */
    override fun toParseSuccess(parseType: Int) {
        // 发广播，通知瀑布流点赞
        val intent = Intent("com.cyvaza.action.dynamic.notice.praise_change")
        // Sends a local broadcast with the dynamic id and whether a praise was added, so other
        // lists can update their own copies.
        intent.putExtra("did", currentModel?.dynamicId)
        intent.putExtra("add", parseType == 0)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)

        if (parseType == 0) {
            tvPraise.isSelected = true
            tvPraise.text = currentModel?.let { it.praiseCount + 1 }.toString()
        } else {
            tvPraise.isSelected = false
            if (currentModel != null && currentModel!!.praiseCount - 1 == 0) {
                tvPraise.text = "点赞"
            } else {
                tvPraise.text = currentModel?.let { it.praiseCount - 1 }.toString()
            }
        }
        // The praised flag becomes true unless parseType is 1; the count follows it.
        currentModel?.updatePraiseState(parseType != 1)
    }

    override fun failParse() {

    }

    override fun getPageId(): String {
        // This id is passed to the comment panel and the detail loader.
        return "square_2211"
    }

    override fun onBroadcastReceived(action: String?, data: Intent?) {
        super.onBroadcastReceived(action, data)
        if ("com.cyvaza.action.dynamic.notice.comment_change" == action) {
            // Starts the refresh flow, which ends in onRefresh, so a comment change reloads the
            // detail and rebuilds every row.
            refreshLayout.autoRefresh()
        }
    }

    private fun showRecommendPopup() {
        var index = -1
        val recommendSize = detailCache.size()

        // 内部循环，找到index
        for (i in 0 until recommendSize) {
            val firstFlag = detailCache.getItem(i)
            // Finds the first recommend item row (type 4).
            if(firstFlag != null && firstFlag.getViewType() == 4) {
                index = i
                break
            }
        }

        // 如果没找到，则直接返回
        if(index == -1) {
            return
        }

        // A holder exists only for a row that is currently laid out. If the row is off screen, the
        // method returns early and the flag stays unset, so a later onListLoaded tries again.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(index)
        if(activity == null || viewHolder == null || viewHolder !is MomentDetailRecommendViewHolder) {
            return
        }

        val rootView = LayoutInflater.from(activity).inflate(R.layout.jy_square_title_pop, null)
        val popupWindow = PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isFocusable = true // 设置允许在外点击消失
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable()) // 设置一个空的背景

        popupWindow.contentView = rootView

        // 展示提示文字
        val tvPop = rootView.findViewById<TextView>(R.id.bh_square_pop_text)
        // Returning here drops the popup before it is shown, and the flag stays unset.
        if(viewHolder.getData() == null || viewHolder.getData().getUserInfo() == null) {
            return
        }

        // The hint text depends on the signed-in user's gender: "m" gets the text for greeting
        // her, any other value the text for greeting him.
        tvPop.text = if ("m" == LoginCache.getCurrentUser().gender) "点这里跟她打招呼~" else "点这里跟他打招呼~"

        // 设置消失的监听器
        popupWindow.setOnDismissListener(DismissListener)

        // 展示弹窗
        popupWindow.showAsDropDown(viewHolder.getCallContainer(), 0, 0, Gravity.CENTER_VERTICAL)

        // The popup closes itself after three seconds unless the activity is finishing.
        rootView.postDelayed({
            if (activity != null && !activity!!.isFinishing) {
                popupWindow.dismiss()
            }
        }, 3000)
        // Stored after the popup is shown, so the bubble does not appear on this page again.
        CacheStore.getInstance().putBoolean("PopupWindowBubbleInMomentDetail", true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
