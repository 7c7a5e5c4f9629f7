/*
 * Binds one SquareMessage to a row of a moment-message list and wires up that row's click
 * handlers. findViews looks up the child views, sizes their expression spans and registers the
 * listeners; loadData then fills those views from getData(). A click is routed by showType and the
 * dynamic's dataType to a video or moment detail screen, or through a DynamicStrategy taken from
 * AbTestManager to a profile, comment panel or like request. The like result returns through the
 * DynamicActionListener callbacks, which update both the praise view and the bound message.
 * Listeners read getData() when clicked, so they act on whichever message is bound at that moment.
 */
package com.cyvaza.lib.square.v2.msg

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import syvelio.app.base.template.universal.ABUniversalActivity
import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView
import syvelio.framework.view.image.CircleImageView
import syvelio.framework.viewholder.MageViewHolderForActivity
import syvelio.mage.jump.builder.ActivityJumper
import syvelio.mage.util.DensityUtil
import com.bumptech.glide.Glide
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy
import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicActionListener
import com.cyvaza.lib.square.v2.dynamicmain.model.PublisherInfo
import com.cyvaza.lib.square.v2.dynamicmain.model.SquareMessage
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.util.SpmReporter
import com.cyvaza.libs.framework.util.UserPrefs
import com.cyvaza.sdk.abtest.AbTestManager

/**
 * Description: 动态消息 Item
 */
class MomentMsgListViewHolder(activity: Activity, itemView: View) : MageViewHolderForActivity<ABUniversalActivity, SquareMessage>(activity, itemView), DynamicActionListener {
    /**
     * Each lateinit view is assigned in findViews, so loadData or any listener that runs before
     * findViews would throw UninitializedPropertyAccessException.
     */
    private lateinit var ivAvatar: CircleImageView
    private lateinit var ivUnread: ImageView
    private lateinit var tvNickname: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvInfo: TextView
    private lateinit var tvLeftContent: AEExpressionSpanTextView
    private lateinit var toolsLayout: ConstraintLayout
    private lateinit var tvPraise: TextView
    /**
     * Unlike the other views this one is public and nullable; findViews assigns it, and the reply
     * listener is attached only when it is non-null.
     */
    var tvReply: TextView? = null
    /**
     * The property already generates a JVM getter named getTvReply, so JvmName gives this function
     * the JVM name tvReplyOf to avoid a clashing signature.
     */
    @JvmName("tvReplyOf") fun getTvReply(): TextView? = tvReply
    private lateinit var rightLayout: ConstraintLayout
    private lateinit var tvRightContent: AEExpressionSpanTextView
    private lateinit var ivRight: ImageView
    private lateinit var ivPlay: ImageView

    /**
     * Views are only written here and never reset first. So when the publisher is null, the
     * avatar, nickname and info views are left as the previous binding set them.
     */
    override fun loadData() {
        var data: PublisherInfo?
        data = if (getData().getPublisher() != null) getData().getPublisher() else null
        if (data != null) {
            Glide.with(getActivity()).load(data.avatar).into(ivAvatar)
            tvNickname.text = data.nickname
            // Only an exact empty string hides the info line. A null info is not equal to "", so
            // it takes the else branch and shows the view with null text.
            if (data.info == "") {
                tvInfo.visibility = View.GONE
            } else {
                tvInfo.visibility = View.VISIBLE
                tvInfo.text = data.info
            }
        }
        tvTime.text = getData().getTime()
        tvLeftContent.setExpressionText(getData().getText())
        toolsLayout.setVisibility(if (getData().getHaveTool()) View.VISIBLE else View.GONE)
        // Case order matters: showType 1 hides the right panel with INVISIBLE so it keeps its
        // space, and it also hides info, overriding the publisher block above. showType 2 shows
        // fixed text. Null or any other value falls through to the dataType branches.
        val showType = getData().getShowType()
        if (showType != null && showType == 1) {
            rightLayout.setVisibility(View.INVISIBLE)
            tvInfo.visibility = View.GONE
        } else if (showType != null && showType == 2) {
            rightLayout.visibility = View.VISIBLE
            ivPlay.visibility = View.GONE
            ivRight.visibility = View.GONE
            tvRightContent.visibility = View.VISIBLE
            tvRightContent.setExpressionText("动态已删除")
        } else {
            rightLayout.visibility = View.VISIBLE
            // dataType 1 shows the dynamic's text, 2 its first image and 3 its video URL image
            // with the play overlay. Any other dataType, including null, leaves the three child
            // views as they were set before.
            val dataType = if (getData().getDynamic() != null) getData().getDynamic()!!.dataType else null
            if (dataType != null && dataType == 1) {
                ivPlay.visibility = View.GONE
                ivRight.visibility = View.GONE
                tvRightContent.visibility = View.VISIBLE
                tvRightContent.setExpressionText(if (getData().getDynamic() != null) getData().getDynamic()!!.content else null)
            } else if (dataType != null && dataType == 2) {
                ivPlay.visibility = View.GONE
                ivRight.visibility = View.VISIBLE
                tvRightContent.visibility = View.GONE
                // The URL comes from element 0 of imageList. A null dynamic or null imageList
                // passes null to Glide instead.
                Glide.with(getActivity()).load(if (getData().getDynamic() != null && getData().getDynamic()!!.imageList != null) getData().getDynamic()!!.imageList[0]?.url else null).into(ivRight)
            } else if (dataType != null && dataType == 3) {
                ivPlay.visibility = View.VISIBLE
                ivRight.visibility = View.VISIBLE
                tvRightContent.visibility = View.GONE
                Glide.with(getActivity()).load(if (getData().getDynamic() != null && getData().getDynamic()!!.videoInfo != null) getData().getDynamic()!!.videoInfo.url else null).into(ivRight)
            }
        }
        // read equal to 1 shows ivUnread; null or any other value hides it.
        val read = getData().getRead()
        if (read != null && read == 1) {
            ivUnread.visibility = View.VISIBLE
        } else {
            ivUnread.visibility = View.GONE
        }
        // A null liked value leaves the praise view's selection and text as they were.
        val liked = getData().getLiked()
        if (liked != null) {
            tvPraise.setSelected(liked)
            if (liked) {
                tvPraise.text = "已点赞"
            } else {
                tvPraise.text = "点赞"
            }
        }
    }

    override fun findViews() {
        ivAvatar = findViewById(R.id.iv_avatar) as CircleImageView
        ivUnread = findViewById(R.id.iv_unread) as ImageView
        tvNickname = findViewById(R.id.tv_nickname) as TextView
        tvTime = findViewById(R.id.tv_time) as TextView
        tvInfo = findViewById(R.id.tv_info) as TextView
        tvLeftContent = findViewById(R.id.tv_left_content) as AEExpressionSpanTextView
        // The span size is 1.2 times the view's text size in pixels, converted to dp through
        // DensityUtil.pxToDp. For example, a 30 px text size gives 36 px before conversion.
        tvLeftContent.setSpanSizeDP(DensityUtil.pxToDp(getActivity(), 1.2f * tvLeftContent.textSize))
        toolsLayout = findViewById(R.id.tools_layout) as ConstraintLayout
        tvPraise = findViewById(R.id.tv_praise) as TextView
        tvReply = findViewById(R.id.tv_reply) as TextView
        rightLayout = findViewById(R.id.right_layout) as ConstraintLayout
        tvRightContent = findViewById(R.id.tv_right_content) as AEExpressionSpanTextView
        tvRightContent.setSpanSizeDP(DensityUtil.pxToDp(getActivity(), 1.2f * tvRightContent.textSize))
        ivRight = findViewById(R.id.iv_right) as ImageView
        ivPlay = findViewById(R.id.iv_play) as ImageView
        // This is the whole-row click. It reports the click, navigates by showType, dataType and
        // type, then resets showType and refreshes the unread marker.
        itemView.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(v: View) {
                SpmReporter.reportClick(getActivity(), "56.234.877", "缘分圈.动态消息页.消息条目点击")
                val showType = getData().getShowType()
                // showType 1 opens nothing, but execution still reaches the showType reset and
                // unread refresh below.
                if (showType != null && showType == 1) {
                } else if (showType != null && showType == 2) {
                    getActivity().showToast("动态已删除", 0)
                } else {
                    val squareDynamicModel = if (getData().getDynamic() != null) getData().getDynamic() else null
                    if (squareDynamicModel != null) {
                        // Video dynamics open VideoDetailActivity with the video URL as
                        // coverImage. When type is 1, it needs a comment with a non-null id and
                        // adds commentId and the auto-show flag; otherwise nothing opens.
                        if (squareDynamicModel.dataType == 3) {
                            val type = getData().getType()
                            if (type != null && type == 1) {
                                val squareCommentModel = if (getData().getComment() != null) getData().getComment() else null
                                if (squareCommentModel != null && squareCommentModel.id != null) {
                                    ActivityJumper.create("VideoDetailActivity").put("did", squareDynamicModel.did).put("coverImage", squareDynamicModel.videoInfo.url).put("commentId", squareCommentModel.id).put("isAutoShowCommentPanel", true).jump(
                                        getActivity()
                                    )
                                }
                            } else {
                                ActivityJumper.create("VideoDetailActivity").put("did", squareDynamicModel.did).put("coverImage", squareDynamicModel.videoInfo.url).jump(
                                    getActivity()
                                )
                            }
                        } else {
                            // Non-video dynamics follow the same type 1 and comment-id rule but
                            // open MomentDetailActivity without a cover image.
                            val type = getData().getType()
                            if (type != null && type == 1) {
                                val squareCommentModel = if (getData().getComment() != null) getData().getComment() else null
                                if (squareCommentModel != null && squareCommentModel.id != null) {
                                    ActivityJumper.create("MomentDetailActivity").put("did", squareDynamicModel.did).put("commentId", squareCommentModel.id).put("isAutoShowCommentPanel", true).jump(
                                        getActivity()
                                    )
                                }
                            } else {
                                ActivityJumper.create("MomentDetailActivity").put("did", squareDynamicModel.did).jump(
                                    getActivity()
                                )
                            }
                        }
                    }
                }
                // After any row click showType becomes 0, so a later loadData takes the dataType
                // branch. The unread marker is recomputed from read, which this handler does not
                // change.
                getData().setShowType(0)
                val read = getData().getRead()
                if (read != null && read == 1) {
                    ivUnread.visibility = View.VISIBLE
                } else {
                    ivUnread.visibility = View.GONE
                }
            }
        })
        // The profile opens only when the publisher uid differs from the logged-in user's uid. A
        // null publisher passes that check but is then stopped by the uid and sex null check.
        ivAvatar.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(v: View) {
                if ((if (getData().getPublisher() != null) getData().getPublisher()!!.uid else null) != UserPrefs.loadUser().uid) {
                    SpmReporter.reportClick(getActivity(), "56.234.168", "缘分圈.动态消息页.头像点击")
                    val uid = if (getData().getPublisher() != null) getData().getPublisher()!!.uid else null
                    val sex = if (getData().getPublisher() != null) getData().getPublisher()!!.sex else null
                    if (uid != null && sex != null) {
                        // The strategy lookup can return null, in which case the click does
                        // nothing after reporting.
                        val strategy = AbTestManager.getStrategy("090204") as DynamicStrategy?
                        if (strategy != null) {
                            strategy.openProfile(getActivity(), uid, sex)
                        }
                    }
                }
            }
        })
        // This handler repeats the avatar rule, reporting under its own click id.
        tvNickname.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(v: View) {
                if ((if (getData().getPublisher() != null) getData().getPublisher()!!.uid else null) != UserPrefs.loadUser().uid) {
                    SpmReporter.reportClick(getActivity(), "56.234.169", "缘分圈.动态消息页.昵称点击")
                    val uid = if (getData().getPublisher() != null) getData().getPublisher()!!.uid else null
                    val sex = if (getData().getPublisher() != null) getData().getPublisher()!!.sex else null
                    if (uid != null && sex != null) {
                        val strategy = AbTestManager.getStrategy("090204") as DynamicStrategy?
                        if (strategy != null) {
                            strategy.openProfile(getActivity(), uid, sex)
                        }
                    }
                }
            }
        })
        // The right panel opens the detail screen with only did, and passes no comment id or
        // cover. It returns early unless both the dynamic and its did are non-null.
        rightLayout.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(v: View?) {
                if (getData().getDynamic() == null) {
                    return
                }
                val did = if (getData().getDynamic() != null && getData().getDynamic()!!.did != null) getData().getDynamic()!!.did else null
                if (did != null) {
                    SpmReporter.reportClick(getActivity(), "56.234.174", "缘分圈.动态消息页.查看动态详情")
                    val squareDynamicModel = if (getData().getDynamic() != null) getData().getDynamic() else null
                    // dataType 3 selects the video screen; any other value, including null,
                    // selects the moment screen.
                    if (squareDynamicModel != null && squareDynamicModel.dataType == 3) {
                        ActivityJumper.create("VideoDetailActivity").put("did", did).jump(
                            getActivity()
                        )
                    } else {
                        ActivityJumper.create("MomentDetailActivity").put("did", did).jump(
                            getActivity()
                        )
                    }
                    // Like the row click, this resets showType to 0 and recomputes the unread
                    // marker, but only after a screen was opened.
                    getData().setShowType(0)
                    val read = getData().getRead()
                    if (read != null && read == 1) {
                        ivUnread.visibility = View.VISIBLE
                    } else {
                        ivUnread.visibility = View.GONE
                    }
                }
            }
        })
        // The null check matches tvReply being nullable. The panel receives the bound dynamic and
        // comment as they are, with the fixed source key and false flag.
        if (tvReply != null) {
            tvReply!!.setOnClickListener(object : ActivityListener() {
                override fun onViewClick(v: View) {
                    SpmReporter.reportClick(getActivity(), "56.234.739", "缘分圈.动态消息页.回复")
                    val strategy = AbTestManager.getStrategy("090204") as DynamicStrategy?
                    if (strategy != null) {
                        strategy.openCommentPanel(getActivity(), getData().getDynamic(), getData().getComment(), "square_2213", false)
                    }
                }
            })
        }
        // The praise click only reports and starts the request; the view changes later, in
        // toParseSuccess.
        tvPraise.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(v: View?) {
                SpmReporter.reportClick(getActivity(), "56.234.172", "缘分圈.动态消息页.点赞")
                doPraiseComment()
            }
        })
    }

    /**
     * Before the request the comment's liked flag is copied from the message, so null becomes
     * false. The strategy then reports back to this holder, which is passed as the
     * DynamicActionListener.
     */
    private fun doPraiseComment() {
        if (getData().getComment() != null) getData().getComment()!!.liked = getData().getLiked() == true
        val strategy = AbTestManager.getStrategy("090204") as DynamicStrategy?
        if (getData() != null && strategy != null) {
            strategy.praiseComment(getActivity(), getData().getDynamic(), getData().getComment(), this)
        }
    }

    /**
     * parseType 1 marks the item as liked and any other value marks it unliked, in both the view
     * and the bound message. The dynamic receives the opposite flag: parseType 1 gives
     * updatePraiseState(false), and parseType 0 gives true.
     */
    override fun toParseSuccess(parseType: Int) {
        if (parseType == 1) {
            tvPraise.setSelected(true)
            tvPraise.text = "已点赞"
            getData().setLiked(true)
        } else {
            tvPraise.setSelected(false)
            getData().setLiked(false)
            tvPraise.text = "点赞"
        }
        if (getData().getDynamic() != null) getData().getDynamic()!!.updatePraiseState(parseType != 1)
    }

    /**
     * On failure nothing changes, so the praise view and data keep the state they had before the
     * click.
     */
    override fun failParse() {}

    /**
     * JvmField exposes LAYOUT_ID to Java as a plain static field rather than through the companion
     * object.
     */
    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.jy_square_moment_msg_item
    }
}
