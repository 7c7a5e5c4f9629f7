/*
 * Binds one comment row in a moment's detail list. It shows the avatar, nickname, info line,
 * comment text, time and like state, and handles taps on those views. findViews looks up the views
 * and attaches listeners, and loadData fills them from the comment model in data. The listeners
 * read data only when tapped, so they act on whatever state is bound at that moment. Profile,
 * reply and like actions go through a DynamicStrategy looked up from AbTestManager. Like results
 * return through toParseSuccess or failParse, and a successful delete returns through
 * OnDeleteCommentSuccess, which sends a local broadcast rather than changing the row. A comment
 * counts as the user's own when its uid equals LoginCache.getSessionKey().
 */
package com.cyvaza.lib.square.v2.momentdetail.viewholder

import android.content.DialogInterface
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import syvelio.app.base.fragments.ABFragment
import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView
import syvelio.framework.dialog.AlertDialogBuilder
import syvelio.framework.view.image.CircleImageView
import syvelio.framework.viewholder.MageViewHolderForFragment
import syvelio.mage.util.DensityUtil

import com.bumptech.glide.Glide
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v1.dynamic.listener.DeleteCommentListener
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy
import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicActionListener
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState
import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel
import com.cyvaza.lib.square.v2.momentdetail.MomentDetailFragment
import com.cyvaza.lib.square.v2.momentdetail.comment.CommentDeleteRequest
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.util.SpmReporter
import com.cyvaza.sdk.abtest.AbTestManager

/**
 * Acts as its own DynamicActionListener for like requests and its own DeleteCommentListener for
 * delete requests, so results arrive back in this row. All view fields are lateinit, so findViews
 * must run before loadData or any listener touches them.
 */
class MomentDetailCommentViewHolder(fragment: Fragment, itemView: View) : MageViewHolderForFragment<MomentDetailFragment, DynamicMainState>(fragment, itemView), DeleteCommentListener, DynamicActionListener {
    private lateinit var ivAvatar: CircleImageView
    private lateinit var tvNickname: TextView
    private lateinit var tvInfo: TextView
    private lateinit var tvCommentContent: AEExpressionSpanTextView
    private lateinit var tvPraise: TextView
    private lateinit var tvReply: TextView
    private lateinit var tvTime: TextView
    override fun loadData() {
        // With no comment model the row keeps whatever the views already show.
        val model = data.getCommentModel()
        if (model != null) {
            Glide.with(fragment).load(model.getAvatar()).into(ivAvatar)
            tvNickname.text = model.getNickname()
            tvInfo.text = model.getInfo()
            val builder = SpannableStringBuilder()
            // A reply reads as the reply label, then the replied-to nickname, then a full-width
            // colon, all placed before the comment text.
            if (model.isReplied()) {
                val spannableString1 = SpannableString(getString(R.string.lib_square_dynamic_reply_text))
                spannableString1.setSpan(ForegroundColorSpan(getColor(R.color.cr_secondary_text)), 0, spannableString1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val spannableString2 = SpannableString(model.getReplyNickname())
                spannableString2.setSpan(ForegroundColorSpan(getColor(R.color.cr_primary_text)), 0, spannableString2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(spannableString1).append(spannableString2).append("：")
            }
            val spannableString_1 = SpannableString(model.getText())
            spannableString_1.setSpan(ForegroundColorSpan(getColor(R.color.cr_secondary_text)), 0, spannableString_1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(spannableString_1)
            // Only the builder's toString() reaches the expression view.
            tvCommentContent.setExpressionText(builder.toString())
            tvTime.text = model.getCommentTime()
            // The reply button is hidden on the user's own comments, matching the reply and
            // content tap handlers, which refuse to reply to oneself.
            if (model.getUid() == LoginCache.getSessionKey()) {
                tvReply.visibility = View.GONE
            } else {
                tvReply.visibility = View.VISIBLE
            }
            tvPraise.isSelected = model.isLiked()
            // A count of zero shows the fixed placeholder label instead of "0".
            if (model.getLikeCount() == 0) tvPraise.text = "点赞" else tvPraise.text = model.getLikeCount().toString()
        }
    }

    // parseType 1 means the comment has just been liked, otherwise the like was withdrawn
    override fun toParseSuccess(parseType: Int) {
        if (parseType == 1) {
            tvPraise.isSelected = true
            tvPraise.text = (data.getCommentModel()?.getLikeCount()?.plus(1)).toString()
        } else {
            tvPraise.isSelected = false
            val model = data.getCommentModel()
            if (model != null && model.getLikeCount() - 1 == 0) {
                tvPraise.text = "点赞"
            } else {
                tvPraise.text = (data.getCommentModel()?.getLikeCount()?.minus(1)).toString()
            }
        }
        val isLike = parseType == 1
        data.getCommentModel()?.applyLike(isLike)
    }

    /**
     * A failed like request leaves the button's selected state and count as they were.
     */
    override fun failParse() {}
    override fun findViews() {
        ivAvatar = rootView.findViewById(R.id.iv_avatar)
        tvNickname = rootView.findViewById(R.id.tv_nickname)
        tvInfo = rootView.findViewById(R.id.tv_info)
        tvCommentContent = rootView.findViewById(R.id.tv_comment_content)
        // The expression span size is 1.2 times the text size, converted from pixels to dp. For
        // example, a 30px text size passes 36px to px2dp.
        tvCommentContent.setSpanSizeDP(DensityUtil.px2dp(fragment.requireContext(), tvCommentContent.textSize * 1.2f))
        tvTime = rootView.findViewById(R.id.tv_time)
        tvReply = rootView.findViewById(R.id.tv_reply)
        tvPraise = rootView.findViewById(R.id.tv_praise)
        tvPraise.visibility = View.VISIBLE
        ivAvatar.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(view: View?) {
                // Profile opening is skipped for the user's own comments. If no strategy is
                // registered under the key, only the click report is sent.
                if (LoginCache.getSessionKey() != data.getCommentModel()?.getUid()) {
                    SpmReporter.reportClick(fragment.requireContext(), "56.229.182", "缘分圈.图文动态详情页.评论区头像")
                    val strategy: DynamicStrategy? = AbTestManager.getStrategy("090204") as DynamicStrategy?
                    strategy?.openProfile(fragment, data.getCommentModel()?.getUid(), data.getCommentModel()?.sex)
                }
            }
        })
        tvNickname.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(view: View?) {
                if (LoginCache.getSessionKey() != data.getCommentModel()?.getUid()) {
                    SpmReporter.reportClick(fragment.requireContext(), "56.229.183", "缘分圈.图文动态详情页.评论区昵称")
                    val strategy: DynamicStrategy? = AbTestManager.getStrategy("090204") as DynamicStrategy?
                    strategy?.openProfile(fragment, data.getCommentModel()?.getUid(), data.getCommentModel()?.sex)
                }
            }
        })
        // The click is reported before the ownership check, so taps on the user's own comments are
        // reported too.
        tvReply.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(view: View?) {
                SpmReporter.reportClick(fragment.requireContext(), "56.229.180", "缘分圈.图文动态详情页.评论区回复")
                if (data.getCommentModel()?.getUid() == LoginCache.getSessionKey()) {
                    fragment.showMessage("不能回复自己的评论~", 0)
                } else {
                    // Opens the comment panel for the fragment's current moment, with this comment
                    // as the reply target.
                    val strategy: DynamicStrategy? = AbTestManager.getStrategy("090204") as DynamicStrategy?
                    strategy?.openCommentPanel(fragment, fragment.currentModel, data.getCommentModel(), "square_2211", false)
                }
            }
        })
        // Behaves like the reply button but sends no click report.
        tvCommentContent.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(view: View?) {
                if (data.getCommentModel()?.getUid() == LoginCache.getSessionKey()) {
                    fragment.showMessage("不能回复自己的评论~", 0)
                } else {
                    val strategy: DynamicStrategy? = AbTestManager.getStrategy("090204") as DynamicStrategy?
                    strategy?.openCommentPanel(fragment, fragment.currentModel, data.getCommentModel(), "square_2211", false)
                }
            }
        })
        // Only the user's own comments get the delete confirmation. Returning true consumes every
        // long press, including on other users' comments.
        tvCommentContent.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                if (data.getCommentModel()?.getUid() == LoginCache.getSessionKey()) {
                    AlertDialogBuilder.with(fragment.context).setMessage(R.string.lib_square_dynamic_menu_delete_comment).setNegativeButton(R.string.cr_cancel, DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> }).setPositiveButton(R.string.cr_delete, DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        val model: MomentCommentModel? = data.getCommentModel()
                        // The model is read again when the delete button is pressed, and a null id
                        // skips the request.
                        model?.id?.let { deleteComment(it) }
                    }).show()
                }
                return true
            }
        })
        tvPraise.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(view: View?) {
                SpmReporter.reportClick(fragment.requireContext(), "56.229.176", "缘分圈.图文动态详情页.评论区点赞")
                val strategy: DynamicStrategy? = AbTestManager.getStrategy("090204") as DynamicStrategy?
                val dynamicState: DynamicMainState? = data
                if (dynamicState != null) {
                    // Passes this holder as the callback, so the result lands in toParseSuccess or
                    // failParse.
                    strategy?.praiseComment(fragment, fragment.currentModel, dynamicState.getCommentModel(), this@MomentDetailCommentViewHolder)
                }
            }
        })
    }

    private fun deleteComment(commentId: String) {
        // Requires the fragment to be an ABFragment, otherwise the cast throws ClassCastException.
        val request = CommentDeleteRequest(this)
        request.deleteComment(fragment as ABFragment, commentId)
    }

    override fun OnDeleteCommentSuccess(commentId: String?) {
        // The row is not removed here. Receivers registered with LocalBroadcastManager in this
        // process get the moment id under "did" and the deleted comment id.
        val commentChangeIntent = Intent("com.cyvaza.action.dynamic.notice.comment_change")
        commentChangeIntent.putExtra("did", fragment.momentId)
        commentChangeIntent.putExtra("commentId", commentId)
        LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(commentChangeIntent)
    }

    companion object {
        @JvmField
        var LAYOUT_ID = R.layout.jy_square_moment_detail_item_comment
    }
}
