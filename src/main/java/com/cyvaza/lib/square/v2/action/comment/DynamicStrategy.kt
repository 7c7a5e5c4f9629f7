/*
 * Declares the strategy contract for case "090204", which DefaultDynamicStrategy fulfils as the
 * default. Callers get from it the page entries, a version number, the fragment and view-holder
 * classes, and a bottom bar for the moments screen. They also get user actions on a dynamic and
 * its comments. Most actions come as activity and fragment overloads so either kind of host can
 * call them, while replyComment is fragment-only. In the default implementation, setupBottomBar
 * looks up its controls inside the view that createBottomView returned, so the two are used in
 * that order.
 */
package com.cyvaza.lib.square.v2.action.comment

import android.content.Context
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import syvelio.app.base.template.universal.ABUniversalActivity
import syvelio.app.base.template.universal.ABUniversalFragment
import syvelio.framework.activity.MageActivity
import syvelio.framework.fragment.MageFragment

import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicActionListener
import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.home.bean.PageItem
import com.cyvaza.sdk.spi.annotation.Case
import com.cyvaza.sdk.spi.template.IStrategy

@Case(caseId = "090204")
interface DynamicStrategy : IStrategy {

    /**
     * 注册页面
     */
    fun registerPages(pages: HashMap<Int, PageItem>)

    /**
     * 获取版本号
     */
    fun getVersion(): Int

    /**
     * 获取广场主页Fragment的类名
     */
    fun getSquareFragmentName():String

    /**
     * 获取我的动态主页Fragment的类名
     */
    fun getMomentFragmentName():String

    /** The moments fragment's name, as the profile page reads it. */
    fun getFragmentName(): String = getMomentFragmentName()

    /**
     * 获取viewHolder
     */
    fun getViewHolderClass(): Class<*>?

    /**
     * 创建底部布局
     */
    fun createBottomView(context: Context, coordinatorLayout: CoordinatorLayout): View

    /**
     * 绑定底部view，一些参数的配置
     */
    fun setupBottomBar(activity: MageActivity, view: View, type: Int, onClickListener: ActivityListener)

    // ---------------------------------------------点赞动态或评论---------------------------------------------

    /**
     * 点赞帖子
     */
    fun praiseDynamic(activity: ABUniversalActivity, model: NSquareDynamicModel?, behavior: DynamicActionListener)

    /**
     * In DefaultDynamicStrategy both praiseDynamic overloads run the same guard and differ only in
     * the host.
     */
    fun praiseDynamic(fragment: ABUniversalFragment, model: NSquareDynamicModel?, behavior: DynamicActionListener)

    /**
     * 点赞评论
     */
    fun praiseComment(activity: ABUniversalActivity, model: NSquareDynamicModel?, comment: MomentCommentModel?, behavior: DynamicActionListener)

    /**
     * In DefaultDynamicStrategy both overloads send 2 for an already-liked comment and 1
     * otherwise.
     */
    fun praiseComment(fragment: ABUniversalFragment, model: NSquareDynamicModel?, comment: MomentCommentModel?, behavior: DynamicActionListener)

    // ---------------------------------------------打开画面---------------------------------------------

    /**
     * 打开个人详情页
     */
    fun openProfile(activity: MageActivity, view: String?, uid: String?)

    /**
     * view and uid are nullable here, yet DefaultDynamicStrategy throws NullPointerException on a
     * null value and returns on an empty one.
     */
    fun openProfile(fragment: MageFragment, view: String?, uid: String?)

    /**
     * 弹出评论框
     */
    fun openCommentPanel(activity: MageActivity, model: NSquareDynamicModel?, src: String, showEmoji: Boolean)

    /**
     * Both overloads open the panel with commentType "0" in DefaultDynamicStrategy.
     */
    fun openCommentPanel(fragment: MageFragment, model: NSquareDynamicModel?, src: String, showEmoji: Boolean)

    /**
     * 评论回复
     */
    fun openCommentPanel(fragment: MageFragment, model: NSquareDynamicModel?, comment: MomentCommentModel?, src: String, showEmoji: Boolean)

    /**
     * Both overloads open the panel with commentType "1" and pass the comment itself as
     * commentBean in DefaultDynamicStrategy.
     */
    fun openCommentPanel(activity: MageActivity, model: NSquareDynamicModel?, comment: MomentCommentModel?, src: String, showEmoji: Boolean)

    /**
     * 回复评论
     */
    fun replyComment(fragment: MageFragment, model: NSquareDynamicModel?, comment: MomentCommentModel?, src: String, showEmoji: Boolean)
}
