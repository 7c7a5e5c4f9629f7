/*
 * Binds one dynamic-feed model (`data`) to a list row that appears in two hosts: the user's own
 * moment list and another user's moment list, told apart by the fragment's type. findViews looks
 * up the views and wires the click listeners. loadData then fills the text, time, comment count,
 * praise state and location from `data`. Click handlers first report a click event and then either
 * open a detail, preview or GoLink target, or hand comment and praise actions to a strategy
 * module. That module calls back into toParseSuccess, which updates the praise views.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import syvelio.app.base.template.universal.ABUniversalFragment
import syvelio.framework.fragment.MageFragment
import syvelio.framework.viewholder.MageViewHolderForFragment
import syvelio.mage.logging.Logger
import syvelio.mage.utils.StringUtil2
import syvelio.mage.jump.launcher.ActivityJumper
import com.welveto.lib_golink.GoLink
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy
import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicActionListener
import com.cyvaza.lib.square.v2.dynamicmain.fragment.MyMomentFragment
import com.cyvaza.lib.square.v2.dynamicmain.fragment.OtherMomentListFragment
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicImageInfo
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.presenter.LoginJumper
import com.cyvaza.libs.framework.util.SpmReporter
import com.cyvaza.libs.framework.view.expandtextview.JYFExpandTextView
import com.cyvaza.sdk.abtest.AbTestManager
import kotlin.jvm.JvmField
import org.json.JSONObject
import java.text.DecimalFormat

/**
 * 他人页、我的列表中的动态
 */
open class MomentSmallListBaseViewHolder(fragment: Fragment, itemView: View) : MageViewHolderForFragment<MageFragment, NSquareDynamicModel>(fragment, itemView), View.OnClickListener, DynamicActionListener {
    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.jy_square_moment_item_small_list
    }

    /**
     * Every lateinit view below is assigned only in findViews, so loadData and the click handlers
     * throw UninitializedPropertyAccessException if they run before findViews.
     */
    lateinit var topLine: View
    lateinit var bottomLine: View
    private lateinit var dynamicContent: JYFExpandTextView
    private lateinit var releaseTime: TextView
    lateinit var linkContainer: RelativeLayout
    lateinit var additionContent: FrameLayout
    lateinit var ivLink: ImageView
    lateinit var tvLink: TextView
    private lateinit var bottomPraiseLayout: ConstraintLayout
    private lateinit var tvBottomPraise: TextView
    lateinit var tvComment: TextView
    lateinit var tvPraise: TextView
    lateinit var tvLocation: TextView
    lateinit var bottomTools: View
    lateinit var tvInputComment: TextView

    override fun findViews() {
        topLine = findViewById(R.id.top_line)
        bottomLine = findViewById(R.id.bottom_line)
        // Only the separator lines depend on the host. A fragment of any other type keeps the
        // visibility set in the layout.
        if (fragment is MyMomentFragment) {// 我的列表
            topLine.visibility = View.GONE
            bottomLine.visibility = View.VISIBLE
        } else if (fragment is OtherMomentListFragment) {// 他人列表
            topLine.visibility = View.VISIBLE
            bottomLine.visibility = View.GONE
        }

        dynamicContent = findViewById(R.id.dynamic_content) as JYFExpandTextView
        // The same six-line limit is set again at the start of loadData, so each bind starts from
        // that limit.
        dynamicContent.setMaxLines(6)
        additionContent = findViewById(R.id.fl_image) as FrameLayout
        linkContainer = findViewById(R.id.dynamic_link_container) as RelativeLayout
        ivLink = findViewById(R.id.iv_link_icon) as ImageView
        tvLink = findViewById(R.id.tv_link_text) as TextView
        releaseTime = findViewById(R.id.tv_time) as TextView
        tvLocation = findViewById(R.id.tv_location) as TextView
        tvComment = findViewById(R.id.tv_comment) as TextView
        tvPraise = findViewById(R.id.tv_praise) as TextView
        bottomTools = findViewById(R.id.bottom_tools)
        tvInputComment = findViewById(R.id.jy_square_input_text) as TextView
        bottomPraiseLayout = findViewById(R.id.bottom_praise_layout) as ConstraintLayout
        tvBottomPraise =  findViewById(R.id.tv_bottom_praise) as TextView

        // The input text, input icon and praise layout all share this holder's onClick, which
        // tells them apart by view id.
        findViewById<View>(R.id.jy_square_input_text).setOnClickListener(this)
        findViewById<View>(R.id.jy_square_input_icon).setOnClickListener(this)
        bottomPraiseLayout.setOnClickListener(this)

        // The whole row opens the detail screen. The click is reported under one event code when
        // the post's uid equals the session key and under another code otherwise.
        itemView.setOnClickListener {
            // 动态详情打开埋点-他人/我的
            if (data.uid == LoginCache.getSessionKey()) {
                SpmReporter.reportClick(fragment.requireContext(), "39.217.174", "我.缘分圈.查看动态详情")
            } else {
                SpmReporter.reportClick(fragment.requireContext(), "56.232.174", "缘分圈.他人动态列表页.查看动态详情")
            }
            // Type 3 goes to the video detail screen and also passes the video cover url. Every
            // other type goes to the moment detail screen.
            if (data.dynamicType == 3) {// 视频
                // `activity?.let` skips navigation when the fragment has no activity at the moment
                // of the click.
                fragment.activity?.let {
                    ActivityJumper.create("VideoDetailActivity")
                            .putString("did", data.dynamicId)
                            .putString("coverImage", data.videoInfo.url)
                            .startFrom(it)
                }
            } else {
                fragment.activity?.let {
                    ActivityJumper.create("MomentDetailActivity")
                            .putString("did", data.dynamicId).startFrom(it)
                }
            }
        }
    }

    override fun loadData() {
        // 文本 如果有话题 话题必须在前面
        dynamicContent.setMaxLines(6)
        // The text view stays visible if either the body or the topic title is non-empty, because
        // a post with only a topic still shows that topic.
        if ((!TextUtils.isEmpty(data.content) || !TextUtils.isEmpty(data.topicTitle))) {
            dynamicContent.visibility = View.VISIBLE
            if (TextUtils.isEmpty(data.topicTitle)) {
                // With no topic, the body is shown with an empty title.
                dynamicContent.showContent("", data.content)
            } else {
                // The topic click handler is set before showTopicContent draws the text.
                dynamicContent.setmTitleButtonSpan {
                    try {
                        // 点击话题打日志-他人/我的
                        if (data.uid == LoginCache.getSessionKey()) {
                            SpmReporter.reportClick(fragment.requireContext(), "39.217.822", "我.缘分圈.话题文字链接")
                        } else {
                            SpmReporter.reportClick(fragment.requireContext(), "56.232.822", "缘分圈.他人动态列表页.话题文字链接")
                        }

                        // topicLink is parsed as JSON for GoLink. A parse or open failure is
                        // caught and only printed, so the tap then does nothing else.
                        val jsonObject = JSONObject(data.topicLink)
                        GoLink.open(fragment.activity, jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                dynamicContent.showTopicContent(data.topicTitle, data.content, data.topicInfo)
            }
        } else {
            dynamicContent.visibility = View.GONE
        }

        if (TextUtils.isEmpty(data.releaseTime)) {
            releaseTime.visibility = View.GONE
        } else {
            releaseTime.visibility = View.VISIBLE
            releaseTime.text = data.releaseTime
        }

        // Comment counts are formatted in three ranges. For example, 250 gives "250条评论", 1500
        // gives division(1500, 1000) = "1.5", shown as "1.5k条评论", and 25000 gives "2.5w条评论".
        if (data.commentCount == 0) {
            tvComment.visibility = View.GONE
        } else {
            if (data.commentCount < 1000) {
                tvComment.visibility = View.VISIBLE
                tvComment.text = data.commentCount.toString() + "条评论"
            } else if (1000 <= data.commentCount && 9998 >= data.commentCount) {
                tvComment.visibility = View.VISIBLE
                tvComment.text = "${division(data.commentCount, 1000)}k条评论"
            } else {
                tvComment.visibility = View.VISIBLE
                tvComment.text = division(data.commentCount, 10000) + "w条评论"
            }
        }
        // The own list uses tvPraise and shows nothing for zero likes. The other-user list uses
        // the bottom praise layout with the "点赞" label at zero, and only that branch updates
        // tvLocation.
        if (fragment is MyMomentFragment){
            tvPraise.setSelected(data.isPraised)
            if (data.praiseCount == 0) {
                tvPraise.text = ""
            } else {
                tvPraise.text = data.praiseCount.toString() + "个赞"
            }
        } else {
            bottomPraiseLayout.isSelected = data.isPraised
            if (data.praiseCount==0){
               tvBottomPraise.text = "点赞"
            }else{
                tvBottomPraise.text = data.praiseCount.toString()
            }
            if (TextUtils.isEmpty(data.location)) {
                tvLocation.visibility = View.GONE
            } else {
                tvLocation.visibility = View.VISIBLE
                tvLocation.text = data.location
            }
        }
    }

    /**
     * Sends the user to login when the token is not valid. It returns nothing, so callers go on
     * with their own action afterwards.
     */
    private fun isOrNotGuest() {
        if (!LoginCache.isTokenValid()) {
            LoginJumper.jumpToLogin(fragment)
        }
    }

    /**
     * Opens jumpLink through GoLink only when the link is non-empty. JSON or open errors are
     * caught and printed.
     */
    private fun isJumpEmpty() {
        if (!TextUtils.isEmpty(data.jumpLink)) {
            try {
                val jsonLink = JSONObject(data.jumpLink)
                GoLink.open(fragment.activity, jsonLink)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Divides in floating point and formats with one decimal place. For example, upper 1500 and
     * bottom 1000 give 1.5, which becomes "1.5".
     */
    open fun division(upper: Int, bottom: Int): String? {
        val format = DecimalFormat("0.0")
        return format.format(upper / bottom.toFloat())
    }

    /**
     * A position of -1 means the blank area around the images was tapped, and it opens the moment
     * detail. Any other position opens the image preview. Every path returns true.
     */
    open fun onImgClick(img: NDynamicImageInfo?, position: Int): Boolean {
        isOrNotGuest();
        //图片点击后
        if (position == -1) {
            Logger.log("MomentSmallListBaseViewHolder", "缘分圈动态空白")
            // 点击动态详情区域埋点-他人/我的
            if (data.uid == LoginCache.getSessionKey()) {
                SpmReporter.reportClick(fragment.requireContext(), "39.217.174", "我.缘分圈.查看动态详情")
            } else {
                SpmReporter.reportClick(fragment.requireContext(), "56.232.174", "缘分圈.他人动态列表页.查看动态详情")
            }
            ActivityJumper.create("MomentDetailActivity").putString("did", data.dynamicId).startFromFragment(fragment)
        } else {
            Logger.log("MomentSmallListBaseViewHolder", "缘分圈图片=" + position)
            // 点击动态图片打日志-他人/我的
            if (data.uid == LoginCache.getSessionKey()) {
                SpmReporter.reportClick(fragment.requireContext(), "39.217.823", "我.缘分圈.动态图片点击")
            } else {
                SpmReporter.reportClick(fragment.requireContext(), "56.232.823", "缘分圈.他人动态列表页.动态图片点击")
            }
            // Only images with a non-empty thumbUrl go into the preview list.
            val photoList = ArrayList<String>()
            var selectedIndex = position
            if (data.imageInfos != null) {
                for (i in 0 until data.imageInfos.size) {
                    if (!StringUtil2.isEmpty(data.imageInfos[i].thumbUrl)) {
                        photoList.add(data.imageInfos[i].thumbUrl)
                    } else if (i < position) {
                        selectedIndex--
                    }
                }
            }

            ActivityJumper.create("ImagePreviewActivity")
                    .putSerializable("photoList", photoList)
                    .putInt("selectedIndex", selectedIndex)
                    .startFromFragment(fragment)
        }
        return true
    }

    /**
     * A parseType of 0 marks the post as praised and shows the count plus one. Any other value
     * unmarks it and shows the count minus one, or "点赞" when that reaches 0. For example, a count
     * of 1 that is unpraised shows "点赞".
     */
    override fun toParseSuccess(parseType: Int) {
        if (parseType == 0) {
            bottomPraiseLayout.isSelected = true
            tvBottomPraise.text = "" + (data.praiseCount + 1)

        } else {
            bottomPraiseLayout.isSelected = false
            if (data.praiseCount - 1 == 0) {
                tvBottomPraise.text = "点赞"
            } else {
                tvBottomPraise.text = "" + (data.praiseCount - 1)
            }
        }
        // The displayed numbers are computed from praiseCount as it stood before this model
        // update, and this call receives true for every type except 1.
        data.updatePraiseState(parseType != 1)
    }

    /**
     * A failed praise leaves the praise views as they were.
     */
    override fun failParse() {
    }


    /**
     * The login check runs first on every click, and then the branch is picked by view id.
     */
    override fun onClick(view: View?) {
        isOrNotGuest();
        if (view?.id == R.id.jy_square_input_text) {
            SpmReporter.reportClick(fragment.requireContext(), "56.232.846", "缘分圈.他人动态列表页.评论框")
            // The comment and praise actions come from the strategy module that AbTestManager
            // returns. Because the cast is nullable, a null module skips the action while the
            // click is still reported.
            val dynamicStrategy = AbTestManager.getModule("090204") as DynamicStrategy?
            dynamicStrategy?.openCommentPanel(fragment, data, "square_2212", false)
        } else if (view?.id == R.id.jy_square_input_icon) {
            SpmReporter.reportClick(fragment.requireContext(), "56.232.827", "缘分圈.他人动态列表页.表情键盘")
            val dynamicStrategy = AbTestManager.getModule("090204") as DynamicStrategy?
            dynamicStrategy?.openCommentPanel(fragment, data, "square_2212", true)
        } else if (view?.id == R.id.bottom_praise_layout) {
            SpmReporter.reportClick(fragment.requireContext(), "56.232.172", "缘分圈.他人动态列表页.点赞")
            // This holder is passed as the listener, so the praise result comes back through
            // toParseSuccess or failParse.
            val dynamicStrategy = AbTestManager.getModule("090204") as DynamicStrategy?
            dynamicStrategy?.praiseDynamic(fragment as ABUniversalFragment, data, this)
        } else if (view?.id == R.id.content_layout) {
            // 动态详情打开埋点-他人/我的
            if (data.uid == LoginCache.getSessionKey()) {
                SpmReporter.reportClick(fragment.requireContext(), "39.217.174", "我.缘分圈.查看动态详情")
            } else {
                SpmReporter.reportClick(fragment.requireContext(), "56.232.174", "缘分圈.他人动态列表页.查看动态详情")
            }
            // The same video-versus-moment choice is made here as in the row click, but the screen
            // is started from the fragment.
            if (data.dynamicType==3){// 视频
                ActivityJumper.create("VideoDetailActivity")
                        .putString("did", data.dynamicId)
                        .putString("coverImage", data.videoInfo.url)
                        .startFromFragment(fragment)
            }else{
                ActivityJumper.create("MomentDetailActivity").putString("did", data.dynamicId).startFromFragment(fragment)
            }
        }
    }
}
