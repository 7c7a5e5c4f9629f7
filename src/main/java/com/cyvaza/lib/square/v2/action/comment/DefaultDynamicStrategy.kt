/*
 * Supplies the default implementation of the DynamicStrategy case "090204". It names the fragment
 * classes and view holder used by the square and moments screens, and it builds and configures the
 * moments bottom bar. It also turns like, comment, reply and profile requests into presenter calls
 * or ActivityJumper navigations. Most actions have a fragment overload and an activity overload
 * with the same checks, differing only in the host passed to showToast, the presenter or jump.
 * Before acting, most actions compare LoginCache's current uid and session key against the model's
 * ownerUid and publisherUid, and they show a toast instead of proceeding when that check matches.
 * No state is kept between calls, and presenters are created fresh on each call.
 */
package com.cyvaza.lib.square.v2.action.comment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout

import syvelio.app.base.template.universal.ABUniversalActivity
import syvelio.app.base.template.universal.ABUniversalFragment
import syvelio.framework.activity.MageActivity
import syvelio.framework.fragment.MageFragment
import syvelio.mage.util.StringUtil
import syvelio.mage.jump.builder.ActivityJumper

import com.cyvaza.lib.profile.viewholder.InfoMomentViewHolderV2
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicActionListener
import com.cyvaza.lib.square.v2.dynamicmain.fragment.MyMomentFragment
import com.cyvaza.lib.square.v2.dynamicmain.fragment.NDynamicMainListFragment
import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel
import com.cyvaza.lib.square.v2.dynamicmain.presenter.NDyamicParsePresenter
import com.cyvaza.lib.square.v2.dynamicmain.presenter.PraiseCommentPresenter
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.LiveKeys
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.util.OtherInfoNavigator
import com.cyvaza.libs.framework.util.SpmReporter
import com.cyvaza.libs.home.bean.PageItem
import com.cyvaza.sdk.spi.annotation.Strategy

/**
 * 描述：2的版本实现类
 */
@Strategy(caseId = "090204", strategyId = "090204_3", isDefault = true)
class DefaultDynamicStrategy : DynamicStrategy {
    override fun getVersion(): Int {
        return 2
    }

    /**
     * The interface's default getFragmentName returns this same value, so changing this method
     * changes both names.
     */
    override fun getMomentFragmentName(): String {
        return MyMomentFragment::class.java.name
    }
    override fun getViewHolderClass(): Class<*>? {
        return InfoMomentViewHolderV2::class.java
    }

    /**
     * Inflates with attachToRoot false, so the view gets the CoordinatorLayout's layout params but
     * is not added to it. The caller adds it and passes it to setupBottomBar, which looks up
     * iv_release and tv_upload inside it.
     */
    override fun createBottomView(context: Context, coordinatorLayout: CoordinatorLayout): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.jy_profile_activity_my_moment_bottom_layout, coordinatorLayout, false)
        return inflate
    }

    /**
     * Both listeners are attached before the switch, for every type, so a hidden control still
     * holds its listener. Type 0 hides the whole bar, 1 shows only the release icon, and 2 and 3
     * show only the upload text with the photo or video label. Any other value leaves the
     * visibilities as inflated.
     */
    override fun setupBottomBar(activity: MageActivity, view: View, type: Int, onClickListener: ActivityListener) {
        val ivRelease = view.findViewById<ImageView>(R.id.iv_release)
        val tvUpload = view.findViewById<TextView>(R.id.tv_upload)
        ivRelease.setOnClickListener(ReleaseClickListener(type, activity))
        tvUpload.setOnClickListener(onClickListener)
        when (type) {
            0 -> {
                view.visibility = View.GONE
            }
            1 -> {
                view.visibility = View.VISIBLE
                ivRelease.visibility = View.VISIBLE
                tvUpload.visibility = View.GONE
            }
            2 -> {
                view.visibility = View.VISIBLE
                ivRelease.visibility = View.GONE
                tvUpload.visibility = View.VISIBLE
                tvUpload.setText(R.string.lib_profile_upload_photo)
            }
            3 -> {
                view.visibility = View.VISIBLE
                ivRelease.visibility = View.GONE
                tvUpload.visibility = View.VISIBLE
                tvUpload.setText(R.string.lib_profile_upload_video)
            }
        }
    }

    /**
     * Captures type when setupBottomBar runs. Clicks do nothing unless it is 1, which is the only
     * case in which setupBottomBar shows the icon.
     */
    internal class ReleaseClickListener(private val type: Int, private val activity: MageActivity) : ActivityListener() {
        override fun onViewClick(v: View?) {
            if (type == 1) {
                // 上一条动态仍在发布时不允许再次发布
                if (LiveKeys.liveFlag != 1) {
                    // The click report and the navigation happen only when LiveKeys.liveFlag is
                    // not 1. When it is 1, only the toast is shown.
                    SpmReporter.reportClick(activity,"39.217.847","我.缘分圈.发动态")
                    ActivityJumper.create("ReleaseDynamicNewActivity").jump(activity)
                } else {
                    activity.showToast("动态发布中，请稍候", Toast.LENGTH_SHORT)
                }
            }
        }
    }

    override fun getSquareFragmentName(): String {
        return NDynamicMainListFragment::class.java.name
    }

    /**
     * Shows a toast instead of opening when the current uid equals model.ownerUid and the session
     * key differs from model.publisherUid. With a null model the first comparison is against null,
     * so it holds only if the current uid is also null. Otherwise the else branch does nothing for
     * a null model. On success the panel opens with commentType "0", the dynamic id, publisher
     * uid, showEmoji and src.
     */
    override fun openCommentPanel(fragment: MageFragment, model: NSquareDynamicModel?, src: String, showEmoji: Boolean) {
        if (LoginCache.getCurrentUser().uid == model?.ownerUid && LoginCache.getSessionKey() != model?.publisherUid) {
            fragment.showToast("不能评论同性动态", Toast.LENGTH_SHORT)
        } else {
            if (model != null) {
                ActivityJumper.create("JYCommentPanelActivity").putExtra("commentType", "0").putExtra("did", model.dynamicId).putExtra("publisherUid", model.publisherUid).putExtra("showEmoji", showEmoji).putExtra("commentSource", src).jump(fragment)
            }
        }
    }

    /**
     * Same flow as the fragment overload, with the activity as toast host and jump source.
     */
    override fun openCommentPanel(activity: MageActivity, model: NSquareDynamicModel?, src: String, showEmoji: Boolean) {
        if (LoginCache.getCurrentUser().uid == model?.ownerUid && LoginCache.getSessionKey() != model?.publisherUid) {
            activity.showToast("不能评论同性动态", Toast.LENGTH_SHORT)
        } else {
            if (model != null) {
                ActivityJumper.create("JYCommentPanelActivity").putExtra("commentType", "0").putExtra("did", model.dynamicId).putExtra("publisherUid", model.publisherUid).putExtra("showEmoji", showEmoji).putExtra("commentSource", src).jump(activity)
            }
        }
    }

    /**
     * Uses the same owner/publisher guard as the first openCommentPanel. When the guard passes,
     * parseDynamic picks like or unlike from model.isLiked, and a null model that gets through
     * reaches parseDynamic and sends nothing.
     */
    override fun praiseDynamic(fragment: ABUniversalFragment, model: NSquareDynamicModel?, behavior: DynamicActionListener) {
        if (LoginCache.getCurrentUser().uid == model?.ownerUid && LoginCache.getSessionKey() != model?.publisherUid) {
            fragment.showToast("不能点赞同性动态", Toast.LENGTH_SHORT)
        } else {
            parseDynamic(fragment,model, behavior)
        }
    }

    /**
     * Same flow as the fragment overload, with the activity as host.
     */
    override fun praiseDynamic(activity: ABUniversalActivity, model: NSquareDynamicModel?, behavior: DynamicActionListener) {
        if (LoginCache.getCurrentUser().uid == model?.ownerUid && LoginCache.getSessionKey() != model?.publisherUid) {
            activity.showToast("不能点赞同性动态", Toast.LENGTH_SHORT)
        } else {
            parseDynamic(activity,model, behavior)
        }
    }

    /**
     * Checks uid first, then view: a null value throws NullPointerException and an empty one
     * returns silently. So an empty uid returns before a null view would throw. Only uid is
     * compared with the current user, while view is what is handed to OtherInfoNavigator along
     * with the fixed source "cyvaza".
     */
    override fun openProfile(fragment: MageFragment, view: String?, uid: String?) {
        if (uid == null) {
            throw NullPointerException()
        }
        if (StringUtil.isEmpty(uid)) {
            return
        }
        if (view == null) {
            throw NullPointerException()
        }
        if (StringUtil.isEmpty(view)) {
            return
        }
        // Refuses with a toast when uid is the logged-in user's own uid.
        if (LoginCache.getCurrentUser().uid == uid) {
            fragment.showToast("不可访问同性资料页", Toast.LENGTH_SHORT)
        } else {
            OtherInfoNavigator.openOtherInfo(fragment, view, "cyvaza")
        }
    }
    /**
     * Same checks and order as the fragment overload, with the activity as host.
     */
    override fun openProfile(activity: MageActivity, view: String?, uid: String?) {
        if (uid == null) {
            throw NullPointerException()
        }
        if (StringUtil.isEmpty(uid)) {
            return
        }
        if (view == null) {
            throw NullPointerException()
        }
        if (StringUtil.isEmpty(view)) {
            return
        }
        if (LoginCache.getCurrentUser().uid == uid) {
            activity.showToast("不可访问同性资料页", Toast.LENGTH_SHORT)
        } else {
            OtherInfoNavigator.openOtherInfo(activity, view, "cyvaza")
        }
    }

    /**
     * This guard also requires !model.isLandlord, so a model with isLandlord true always passes.
     * Nothing happens when model, comment or comment.uid is null. The panel opens with commentType
     * "1", the comment's uid as commentSenderUid, the whole comment as commentBean and
     * showPicCommentHeader true.
     */
    override fun openCommentPanel(fragment: MageFragment, model: NSquareDynamicModel?, comment: MomentCommentModel?, src: String, showEmoji: Boolean) {
        if (model != null) {
            if (!model.isLandlord && LoginCache.getSessionKey() != model.publisherUid && LoginCache.getCurrentUser().uid == model.ownerUid) {
                fragment.showToast("只有楼主才能回复", Toast.LENGTH_SHORT)
            } else {
                if (null != comment) {
                    val senderUid = comment.uid
                    if (null != senderUid) {
                        ActivityJumper.create("JYCommentPanelActivity").putExtra("commentType", "1").putExtra("did", model.dynamicId).putExtra("publisherUid", model.publisherUid).putExtra("commentSenderUid", senderUid).putExtra("showEmoji", showEmoji).putExtra("commentSource", src).putExtra("commentBean", comment).putExtra("showPicCommentHeader", true).jump(fragment)
                    }
                }
            }
        }
    }

    /**
     * Same flow as the fragment overload, with the activity as host.
     */
    override fun openCommentPanel(activity: MageActivity, model: NSquareDynamicModel?, comment: MomentCommentModel?, src: String, showEmoji: Boolean) {
        if (model != null) {
            if (!model.isLandlord && LoginCache.getSessionKey() != model.publisherUid && LoginCache.getCurrentUser().uid == model.ownerUid) {
                activity.showToast("只有楼主才能回复", Toast.LENGTH_SHORT)
            } else {
                if (null != comment) {
                    val senderUid = comment.uid
                    if (null != senderUid) {
                        ActivityJumper.create("JYCommentPanelActivity").putExtra("commentType", "1").putExtra("did", model.dynamicId).putExtra("publisherUid", model.publisherUid).putExtra("commentSenderUid", senderUid).putExtra("showEmoji", showEmoji).putExtra("commentSource", src).putExtra("commentBean", comment).putExtra("showPicCommentHeader", true).jump(activity)
                    }
                }
            }
        }
    }

    /**
     * Same guard and null handling as the comment-reply openCommentPanel, but the extras differ.
     * showVideoCommentHeader replaces showPicCommentHeader, and commentSource is always
     * "square_2215" whatever src holds. Only a fragment overload exists.
     */
    override fun replyComment(fragment: MageFragment, model: NSquareDynamicModel?, comment: MomentCommentModel?, src: String, showEmoji: Boolean) {
        if (model != null) {
            if (!model.isLandlord && LoginCache.getSessionKey() != model.publisherUid && LoginCache.getCurrentUser().uid == model.ownerUid) {
                fragment.showToast("只有楼主才能回复", Toast.LENGTH_SHORT)
            } else {
                if (comment != null) {
                    val senderUid = comment.uid
                    if (null != senderUid) {
                        ActivityJumper.create("JYCommentPanelActivity")
                                .putExtra("commentType", "1")
                                .putExtra("did", model.dynamicId)
                                .putExtra("publisherUid", model.publisherUid)
                                .putExtra("commentSenderUid", senderUid)
                                .putExtra("showEmoji", showEmoji)
                                .putExtra("commentBean", comment)
                                .putExtra("showVideoCommentHeader", true)
                                .putExtra("commentSource", "square_2215")
                                .jump(fragment)
                    }
                }
            }
        }
    }

    /**
     * Uses the isLandlord/session key/owner uid guard from the reply panel. The presenter is built
     * before comment is checked, so a null comment creates a presenter but sends nothing.
     */
    override fun praiseComment(fragment: ABUniversalFragment, model: NSquareDynamicModel?, comment: MomentCommentModel?, behavior: DynamicActionListener) {
        if (model != null) {
            if (!model.isLandlord && LoginCache.getSessionKey() != model.publisherUid && LoginCache.getCurrentUser().uid == model.ownerUid) {
                fragment.showToast("只有楼主才能点赞", Toast.LENGTH_SHORT)
            } else {
                val presenter = PraiseCommentPresenter(behavior)
                if (null != comment) {
                    // The last togglePraise argument is 2 when comment.isLiked is true and 1
                    // otherwise. For example, an already-liked comment is sent with 2.
                    if (comment.isLiked) {
                        presenter.togglePraise(fragment, comment.id, 2)
                    } else {
                        presenter.togglePraise(fragment, comment.id, 1)
                    }
                }
            }
        }
    }

    /**
     * Same guard and toggle codes as the fragment overload, with the activity as host.
     */
    override fun praiseComment(activity: ABUniversalActivity, model: NSquareDynamicModel?, comment: MomentCommentModel?, behavior: DynamicActionListener) {
        if (model != null) {
            if (!model.isLandlord && LoginCache.getSessionKey() != model.publisherUid && LoginCache.getCurrentUser().uid == model.ownerUid) {
                activity.showToast("只有楼主才能点赞", Toast.LENGTH_SHORT)
            } else {
                val presenter = PraiseCommentPresenter(behavior)
                if (null != comment) {
                    if (comment.isLiked) {
                        presenter.togglePraise(activity, comment.id, 2)
                    } else {
                        presenter.togglePraise(activity, comment.id, 1)
                    }
                }
            }
        }
    }

    /**
     * Shared by both praiseDynamic overloads once their guard has passed. It sends the dynamic id
     * and publisher uid with 1 when model.isLiked and 0 when not, a different numbering from
     * praiseComment's 2/1. A new NDyamicParsePresenter wrapping behavior is built on each call,
     * even when model is null.
     */
    private fun parseDynamic(fragment: ABUniversalFragment, model: NSquareDynamicModel?, behavior: DynamicActionListener) {
        val presenter = NDyamicParsePresenter(behavior)
        if (model != null) {
            if (model.isLiked) {
                //已经点赞
                //取消点赞
                presenter.toggleLike(fragment, model.dynamicId, model.publisherUid, 1)
            } else {
                //未点赞
                //点赞
                presenter.toggleLike(fragment, model.dynamicId, model.publisherUid, 0)
            }
        }
    }

    /**
     * Same logic as the fragment overload, with the activity passed to toggleLike.
     */
    private fun parseDynamic(activity: ABUniversalActivity, model: NSquareDynamicModel?, behavior: DynamicActionListener) {
        val presenter = NDyamicParsePresenter(behavior)
        if (model != null) {
            if (model.isLiked) {
                //已经点赞
                //取消点赞
                presenter.toggleLike(activity, model.dynamicId, model.publisherUid, 1)
            } else {
                //未点赞
                //点赞
                presenter.toggleLike(activity, model.dynamicId, model.publisherUid, 0)
            }
        }
    }

    /**
     * Builds a fresh map on every call, with 13 distinct keys, so each put adds an entry. Several
     * keys share a target; for example, both "square_2201" and "100004" map to "square_2210".
     */
    override fun getTestRouteTables(): HashMap<String, String>? {
        var hashmap= HashMap<String, String>()
        hashmap.put("square_2201","square_2210")
        hashmap.put("100004","square_2210")

        hashmap.put("square_2401","square_2410")
        hashmap.put("square_2301","square_2302")

        hashmap.put("topic_2501","square_2503")
        hashmap.put("topic_2502","square_2504")

        hashmap.put("square_2203","square_2212")
        hashmap.put("square_2205","square_2213")
        hashmap.put("square_2206","square_2208")

        // These three keys and "316011" route to "square_2215", the same value replyComment sends
        // as commentSource.
        hashmap.put("316011","square_2215")
        hashmap.put("121001","square_2215")
        hashmap.put("121002","square_2215")
        hashmap.put("square_2204","square_2211")
        return  hashmap
    }

    /**
     * Writes into key 3 of the caller's map, replacing any PageItem already stored there.
     */
    override fun registerPages(pages: HashMap<Int, PageItem>) {
        pages.put(3, PageItem("square_2101", 3).withParams("square_2101", "square_2210", "square_2601"))
    }
}
