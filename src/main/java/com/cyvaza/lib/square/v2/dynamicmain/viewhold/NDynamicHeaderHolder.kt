/*
 * Drives the list header that shows four overlapping avatars sliding left in an endless cycle
 * beside a running total count. Binding through loadData fills the four avatar views from the ad's
 * photo list and starts the number animations. Attaching the root view to a window calls reload,
 * which gives each avatar the animation for its current stage and then advances that stage; the
 * end of the stage-4 animation loads the next photo through loadNewAvatar and calls reload again.
 * Detaching cancels the animators and snaps each view back to its stage's resting place, while
 * isAttach, isAnimate and the shared photo cursor index coordinate this loop.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import syvelio.framework.viewholder.MageViewHolderForFragment
import syvelio.mage.d.Logger
import syvelio.mage.j.DensityUtil
import syvelio.mage.j.StringUtil2
import com.welveto.lib_golink.GoLink
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.dynamicmain.fragment.NDynamicMainListFragment
import com.cyvaza.lib.square.v2.dynamicmain.model.PhotoItem
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import com.cyvaza.lib.square.v2.widget.JYRunningNumberView
import com.cyvaza.lib.square.v2.widget.SuccessMakeAvatarView
import com.cyvaza.libs.framework.util.SpmReporter
import org.json.JSONObject
import java.util.concurrent.locks.ReentrantLock

/**
 * @description 顶部交友头像 Header ViewHolder
 */
class NDynamicHeaderHolder(fragment: Fragment, itemView: View) : MageViewHolderForFragment<NDynamicMainListFragment?, NSquareDynamicModel?>(fragment, itemView) {

    private lateinit var avatarLayout: RelativeLayout  // 头像父容器

    private lateinit var ivAvatar1: SuccessMakeAvatarView   // 头像1
    private lateinit var ivAvatar2: SuccessMakeAvatarView   // 头像2
    private lateinit var ivAvatar3: SuccessMakeAvatarView   // 头像3
    private lateinit var ivAvatar4: SuccessMakeAvatarView   // 头像4

    /**
     * Filled from the bound model in loadData; loadData and loadNewAvatar both pick photos from it
     * through index.
     */
    private var avatarList: ArrayList<PhotoItem>? = null                    // 头像数据
    /**
     * Kept in the order ivAvatar1 to ivAvatar4; clearAllAnimation, reload and loadData walk it and
     * act on each view's stage, not on its place in this list.
     */
    private var avatarViewList: ArrayList<SuccessMakeAvatarView>? = null    // 头像View数据集合

    private var tvTitle1: TextView? = null  // 标题1

    private var tvNumber1: JYRunningNumberView? = null   // 数字1
    private var tvNumber2: JYRunningNumberView? = null   // 数字2
    private var tvNumber3: JYRunningNumberView? = null   // 数字3
    private var tvNumber4: JYRunningNumberView? = null   // 数字4

    /**
     * Written on attach and detach and read by reload and the animation listeners, so that no new
     * round starts and no layout change is applied while detached.
     */
    private var isAttach = false        // 是否已经依附在Window上

    /**
     * Position in avatarList of the newest photo on screen; loadData resets it to 3 because the
     * four views start on items 0 to 3, and loadNewAvatar advances it before each new photo.
     */
    private var index = 3               // 数据源遍历索引

    /**
     * True from the start of a round in reload until the stage-4 animation ends or is cancelled;
     * it keeps reload from starting a second round on top of a running one.
     */
    private var isAnimate = false       // 正在执行动画

    private val lock = ReentrantLock()  // 线程锁，用于处理index模块的数据安全读取


    override fun findViews() {
        avatarLayout = findViewById(R.id.avatar_layout) as RelativeLayout

        ivAvatar1 = findViewById(R.id.iv_avatar_1) as SuccessMakeAvatarView
        ivAvatar2 = findViewById(R.id.iv_avatar_2) as SuccessMakeAvatarView
        ivAvatar3 = findViewById(R.id.iv_avatar_3) as SuccessMakeAvatarView
        ivAvatar4 = findViewById(R.id.iv_avatar_4) as SuccessMakeAvatarView
        // Starts invisible because this view is given stage 1, the slot that fades in from the
        // right.
        ivAvatar4.alpha = 0F

        // ivAvatar1 starts leftmost at stage 4 and ivAvatar4 rightmost at stage 1; the resting
        // left margins are 10, 32, 54 and 76 dp for stages 4, 3, 2 and 1.
        avatarViewList = ArrayList()
        // 第一个头像（舞台状态分为四个，每轮按1->2->3->4->1循环）
        ivAvatar1.stage = 4
        avatarViewList?.add(ivAvatar1)
        // 第二个头像
        ivAvatar2.stage = 3
        avatarViewList?.add(ivAvatar2)
        // 第三个头像
        ivAvatar3.stage = 2
        avatarViewList?.add(ivAvatar3)
        // 第四个头像
        ivAvatar4.stage = 1
        avatarViewList?.add(ivAvatar4)

        tvTitle1 = findViewById(R.id.tv_title_1) as TextView
        tvNumber1 = findViewById(R.id.tv_number_1) as JYRunningNumberView
        tvNumber2 = findViewById(R.id.tv_number_2) as JYRunningNumberView
        tvNumber3 = findViewById(R.id.tv_number_3) as JYRunningNumberView
        tvNumber4 = findViewById(R.id.tv_number_4) as JYRunningNumberView

        // isAttach is written before the call in both callbacks, so reload and the cancel and end
        // listeners fired from clearAllAnimation already see the new state.
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                isAttach = true
                reload()
                Logger.log("playAvatarAnimation", "isAttach=" + isAttach)
            }

            override fun onViewDetachedFromWindow(v: View?) {
                isAttach = false
                clearAllAnimation()
                Logger.log("playAvatarAnimation", "isAttach=" + isAttach)
            }
        })

        // The click is reported before the link is parsed, so it is counted even when the link is
        // missing or unreadable; any exception while building the JSON object is logged and the
        // click then opens nothing.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val fragment = getFragment()
                if (fragment != null) {
                    SpmReporter.reportClick(getFragment()?.requireContext(), "56.217.1048", "缘分圈.缘分圈.修改交友状态")

                    val linkJson = try {
                        JSONObject(data?.ad?.linkJson)
                    } catch (e: Exception) {
                        Logger.log("playAvatarAnimation", "linkJson error=" + e.message)
                        null
                    }
                    if (linkJson != null) {
                        GoLink.open(fragment.requireContext(), linkJson)
                    }
                }

            }

        })
        Logger.log("playAvatarAnimation", "findview call")
    }

    override fun loadData() {
        // With no list or fewer than four photos the method returns at once, since each of the
        // four views needs its own item; the number views and title are then not set either.
        avatarList = data?.ad?.photoList

        if (avatarList == null || avatarList!!.size == 0) {
            return
        }

        val listSize = avatarList!!.size
        // 数据源头像不能小于4个，否则不处理
        if (listSize < 4) {
            return
        }

        // Rewinds the cursor so the views map to items 0 to 3 whatever round the cycle was in.
        index = 3

        val viewList = avatarViewList
        if (viewList != null) {
            val viewSize = viewList.size
            // The photo is chosen by the view's current stage, not by the view, so rebinding after
            // several rounds still puts item 3 on the stage-1 view, item 2 on stage 2, item 1 on
            // stage 3 and item 0 on stage 4; the stage-1 view is also brought to the front.
            for (i in 0 until viewSize) {
                val avatar: SuccessMakeAvatarView = viewList[i]
                when (avatar.stage) {
                    1 -> {
                        avatar.bringToFront()
                        avatarList?.get(index)?.let { loadImage(avatar, it.url) }
                    }
                    2 -> {
                        if (index - 1 < 0) {
                            avatarList?.get(index - 1 + viewList.size)?.let {
                                loadImage(avatar, it.url)
                            }
                        } else {
                            avatarList?.get(index - 1)?.let { loadImage(avatar, it.url) }
                        }

                    }
                    3 -> {
                        if (index - 2 < 0) {
                            avatarList?.get(index - 2 + viewList.size)?.let {
                                loadImage(avatar, it.url)
                            }
                        } else {
                            avatarList?.get(index - 2)?.let { loadImage(avatar, it.url) }
                        }

                    }
                    4 -> {
                        if (index - 3 < 0) {
                            avatarList?.get(index - 3 + viewList.size)?.let {
                                loadImage(avatar, it.url)
                            }
                        } else {
                            avatarList?.get(index - 3)?.let { loadImage(avatar, it.url) }
                        }

                    }
                }
            }
        }
        var mData = data
        // The same total string goes to all four running-number views with the second argument 4,
        // 3, 2 and 1 and a 2000 ms duration each; all four are configured before any of them is
        // started.
        val total = mData?.ad?.total.toString()
        if (!StringUtil2.isEmpty(total)) {
            tvNumber1?.setDuration(2000)?.setValue(total, 4)
            tvNumber2?.setDuration(2000)?.setValue(total, 3)
            tvNumber3?.setDuration(2000)?.setValue(total, 2)
            tvNumber4?.setDuration(2000)?.setValue(total, 1)
            tvNumber1?.playAnimation()
            tvNumber2?.playAnimation()
            tvNumber3?.playAnimation()
            tvNumber4?.playAnimation()
        }

        tvTitle1?.setText("交友成功人数突破")
        // Posted so the check runs after the TextView has been laid out and its Layout exists.
        tvTitle1?.post(EllipsisCheckRunnable(tvTitle1!!))

        isAttach = true
        Logger.log("playAvatarAnimation", "loadData")
    }

    /**
     * Stops the cycle and restores the resting arrangement: each stored animator is cancelled,
     * then every view gets a 26 dp square layout with its stage's left margin and zero
     * translation.
     */
    private fun clearAllAnimation() {
        val viewList = avatarViewList ?: return
        val viewSize = viewList.size
        for (i in 0 until viewSize) {
            val avatar = viewList[i]
            if (avatar.animator != null) {
                // Cancelling fires the step's cancel listener, which resets translationX and, for
                // the stage-4 set, clears isAnimate; Android then also fires onAnimationEnd, where
                // the stage-4 listener returns early because isAttach was already cleared.
                avatar.animator.cancel()
            }
            avatar.clearAnimation()
            when (avatar.stage) {
                1 -> {
                    // Stage 1 is the hidden slot at 76 dp, so the view stays transparent and gets
                    // the next photo now, ready to fade in when the cycle restarts; this advances
                    // index.
                    val avatarParams1 = RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(
                            getFragment()!!.requireContext(),
                            26F
                        ),
                        DensityUtil.dp2px(getFragment()!!.requireContext(), 26F)
                    )
                    avatarParams1.leftMargin = DensityUtil.dp2px(getFragment()!!.requireContext(), 76F)
                    avatar.translationX = 0F
                    avatar.alpha = 0F
                    avatar.layoutParams = avatarParams1

                    loadNewAvatar(avatar)
                }

                2 -> {
                    val avatarParams2 = RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(
                            getFragment()!!.requireContext(),
                            26F
                        ),
                        DensityUtil.dp2px(getFragment()!!.requireContext(), 26F)
                    )
                    // Stages 2, 3 and 4 stay visible at 54, 32 and 10 dp; the slots are 22 dp
                    // apart, matching the 22 dp each of steps 1 to 3 slides a view.
                    avatarParams2.leftMargin = DensityUtil.dp2px(getFragment()!!.requireContext(), 54F)
                    avatar.translationX = 0F
                    avatar.alpha = 1F
                    avatar.layoutParams = avatarParams2
                }

                3 -> {
                    val avatarParams3 = RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(
                            getFragment()!!.requireContext(),
                            26F
                        ),
                        DensityUtil.dp2px(getFragment()!!.requireContext(), 26F)
                    )
                    avatarParams3.leftMargin = DensityUtil.dp2px(getFragment()!!.requireContext(), 32F)
                    avatar.translationX = 0F
                    avatar.alpha = 1F
                    avatar.layoutParams = avatarParams3
                }

                4 -> {
                    val avatarParams4 = RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(
                            getFragment()!!.requireContext(),
                            26F
                        ),
                        DensityUtil.dp2px(getFragment()!!.requireContext(), 26F)
                    )
                    avatarParams4.leftMargin = DensityUtil.dp2px(getFragment()!!.requireContext(), 10F)
                    avatar.translationX = 0F
                    avatar.alpha = 1F
                    avatar.layoutParams = avatarParams4
                }
            }
        }
    }

    /**
     * 加载一般头像，根据舞台状态进行不同的动作
     * 1：位移渐显
     * 2：位移
     * 3：位移
     * 4：位移渐隐
     */
    private fun reload() {
        // Both guards allow one round at a time: a round starts only while attached and after the
        // previous stage-4 animation has ended or been cancelled.
        if (!isAttach) {
            return
        }

        if (isAnimate) {
            return
        }

        Logger.log("playAvatarAnimation", "index=" + index)
        val viewList = avatarViewList ?: return
        val viewSize = viewList.size
        isAnimate = true
        // Each view runs the animation for its current stage and then moves to the next stage,
        // with 4 wrapping to 1, so the next reload gives it the next step; for example a view at
        // stage 2 runs step2 now and step3 next round.
        for (i in 0 until viewSize) {
            val avatar = viewList[i]
            when (avatar.stage) {
                1 -> {
                    step1(avatar)
                }

                2 -> {
                    step2(avatar)
                }

                3 -> {
                    step3(avatar)
                }

                4 -> {
                    step4(avatar)
                }
            }
            avatar.stage++
            if (avatar.stage >= 5) {
                avatar.stage = 1
            }
        }
    }

    // 动作1：位移渐显
    private fun step1(avatar: SuccessMakeAvatarView) {
        avatar.clearAnimation()

        // After a 3000 ms delay the view slides 22 dp left over 1600 ms while fading in, from the
        // 76 dp slot to 54 dp, the margin step2 sets for this view next round.
        val animatorSet1 = ObjectAnimator.ofPropertyValuesHolder(
            avatar,
            PropertyValuesHolder.ofFloat("translationX", 0F, -DensityUtil.dp2px(
                getFragment()!!.requireContext(), 22F
            ).toFloat()),
            PropertyValuesHolder.ofFloat("alpha", 0F, 1F)
        )
        animatorSet1.duration = 1600L
        animatorSet1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                if (!isAttach) {
                    return
                }
                // Resets the layout margin to this stage's slot; since the animator starts
                // translationX at 0, margin plus translation carry on from where the previous
                // round left the view.
                val avatarParams1 = RelativeLayout.LayoutParams(
                    DensityUtil.dp2px(
                        getFragment()!!.requireContext(),
                        26F
                    ),
                    DensityUtil.dp2px(getFragment()!!.requireContext(), 26F)
                )
                avatarParams1.leftMargin = DensityUtil.dp2px(getFragment()!!.requireContext(), 76F)
                avatar.layoutParams = avatarParams1
            }

            override fun onAnimationEnd(animation: Animator?) {}
            // Clears the partial slide so a cancelled view sits exactly on its layout margin,
            // which clearAllAnimation then sets.
            override fun onAnimationCancel(animation: Animator?) {
                avatar.translationX = 0F
            }

            override fun onAnimationRepeat(animation: Animator?) {}
        })
        animatorSet1.startDelay = 3000L

        // Stored on the view so that clearAllAnimation can cancel it.
        avatar.animator = animatorSet1
        animatorSet1.start()
    }

    // 动作2：位移
    private fun step2(avatar: SuccessMakeAvatarView) {
        avatar.clearAnimation()

        // Same 22 dp slide over 1600 ms after 3000 ms, from 54 dp to 32 dp, with no alpha change.
        val animatorSet2 = ObjectAnimator.ofPropertyValuesHolder(
            avatar,
            PropertyValuesHolder.ofFloat("translationX", 0F, -DensityUtil.dp2px(
                getFragment()!!.requireContext(), 22F
            ).toFloat())
        )
        animatorSet2.duration = 1600L
        animatorSet2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                if (!isAttach) {
                    return
                }
                val avatarParams2 = RelativeLayout.LayoutParams(
                    DensityUtil.dp2px(
                        getFragment()!!.requireContext(),
                        26F
                    ),
                    DensityUtil.dp2px(getFragment()!!.requireContext(), 26F)
                )
                avatarParams2.leftMargin = DensityUtil.dp2px(getFragment()!!.requireContext(), 54F)
                avatar.layoutParams = avatarParams2
            }

            override fun onAnimationEnd(animation: Animator?) {}
            override fun onAnimationCancel(animation: Animator?) {
                avatar.translationX = 0F
            }

            override fun onAnimationRepeat(animation: Animator?) {}
        })
        animatorSet2.startDelay = 3000L

        avatar.animator = animatorSet2
        animatorSet2.start()
    }

    // 动作3：位移
    private fun step3(avatar: SuccessMakeAvatarView) {
        avatar.clearAnimation()

        // Slides from 32 dp to 10 dp, the stage-4 slot, with the same timing as step2.
        val animatorSet3 = ObjectAnimator.ofPropertyValuesHolder(
            avatar,
            PropertyValuesHolder.ofFloat("translationX", 0F, -DensityUtil.dp2px(
                getFragment()!!.requireContext(), 22F
            ).toFloat())
        )
        animatorSet3.duration = 1600L
        animatorSet3.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                if (!isAttach) {
                    return
                }
                val avatarParams3 = RelativeLayout.LayoutParams(
                    DensityUtil.dp2px(
                        getFragment()!!.requireContext(),
                        26F
                    ),
                    DensityUtil.dp2px(getFragment()!!.requireContext(), 26F)
                )
                avatarParams3.leftMargin = DensityUtil.dp2px(getFragment()!!.requireContext(), 32F)
                avatar.layoutParams = avatarParams3
            }

            override fun onAnimationEnd(animation: Animator?) {}
            override fun onAnimationCancel(animation: Animator?) {
                avatar.translationX = 0F
            }

            override fun onAnimationRepeat(animation: Animator?) {}
        })
        animatorSet3.startDelay = 3000L

        avatar.animator = animatorSet3
        animatorSet3.start()
    }

    // 动作4：位移渐隐
    private fun step4(avatar: SuccessMakeAvatarView) {
        avatar.clearAnimation()

        // Stage 4 slides only 10 dp, from 10 dp to the edge, and fades out over 1650 ms, 50 ms
        // longer than the other three steps started in the same loop, so its end, which starts the
        // next round, comes after theirs.
        val animatorSet4 = ObjectAnimator.ofPropertyValuesHolder(
            avatar,
            PropertyValuesHolder.ofFloat("translationX", 0F, -DensityUtil.dp2px(
                getFragment()!!.requireContext(), 10F
            ).toFloat()),
            PropertyValuesHolder.ofFloat("alpha", 1F, 0F)
        )
        animatorSet4.duration = 1650L
        animatorSet4.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                if (!isAttach) {
                    return
                }
                val avatarParams4 = RelativeLayout.LayoutParams(
                    DensityUtil.dp2px(
                        getFragment()!!.requireContext(),
                        26F
                    ),
                    DensityUtil.dp2px(getFragment()!!.requireContext(), 26F)
                )
                avatarParams4.leftMargin = DensityUtil.dp2px(getFragment()!!.requireContext(), 10F)
                avatar.layoutParams = avatarParams4
            }

            override fun onAnimationEnd(animation: Animator?) {}
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })

        // A zero-length jump of 76 dp to the right, played only after the fade, that moves the now
        // invisible view back toward the stage-1 slot; step1 resets its margin and translation
        // when it next runs.
        val animatorSet5 = ObjectAnimator.ofPropertyValuesHolder(
            avatar,
            PropertyValuesHolder.ofFloat("translationX", 0F, DensityUtil.dp2px(
                getFragment()!!.requireContext(), 76F
            ).toFloat())
        )
        animatorSet5.duration = 0L

        // Only this combined set has listeners that drive the cycle, so it alone decides when the
        // next round begins.
        val animatorSet = AnimatorSet()
        animatorSet.play(animatorSet5).after(animatorSet4)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                if (!isAttach) {
                    return
                }

            }

            // isAnimate is cleared first so that reload can run; when detached the loop stops
            // here. Otherwise the hidden view gets the next photo, is brought to the front so it
            // overlaps its neighbour once it fades in, and reload starts the next round.
            override fun onAnimationEnd(animation: Animator?) {
                isAnimate = false
                if (!isAttach) {
                    return
                }
                avatar.clearAnimation()
                loadNewAvatar(avatar)
                avatar.bringToFront()
                isAnimate = false
                reload()
            }

            // Clears isAnimate so that reattaching can start a new round.
            override fun onAnimationCancel(animation: Animator?) {
                isAnimate = false
                avatar.translationX = 0F
            }

            override fun onAnimationRepeat(animation: Animator?) {}
        })
        animatorSet.startDelay = 3000L

        avatar.animator = animatorSet
        animatorSet.start()
    }

    // 加载新头像
    private fun loadNewAvatar(avatar: SuccessMakeAvatarView) {
        // Advances the cursor with wrap-around and loads that photo; with 6 photos, after loadData
        // set index to 3 the new photos come from items 4, 5, 0, 1 and so on. Nothing changes when
        // no list is bound.
        if (avatarList == null || avatarList!!.size == 0) {
            return
        }
        // The lock spans both the increment and the read, so the photo is picked with the index
        // just written.
        lock.lock()

        index++
        if (index >= avatarList!!.size) {
            index = 0
        }
        Logger.log("playAvatarAnimation", "index=" + index)
        avatarList?.get(index)?.url?.let { loadImage(avatar, it) }

        lock.unlock()
    }

    // 判断文字是否超过一行，是的话，换成较少文字
    private class EllipsisCheckRunnable(private val textView: TextView) : Runnable {
        /**
         * A positive ellipsis count on the last line means the title was cut, so the shorter title
         * replaces it; while the TextView has no Layout nothing changes.
         */
        override fun run() {
            val layout = textView.layout
            if (layout != null && layout.getEllipsisCount(layout.lineCount - 1) > 0) {
                textView.setText("成功突破")
            }
        }
    }

    companion object {

        /**
         * Layout resource for this holder, exposed as a static field so Java callers can read it
         * without the companion.
         */
        @JvmField
        val LAYOUT_ID = R.layout.jy_square_v2_viewholder_dynamic_header
    }
}
