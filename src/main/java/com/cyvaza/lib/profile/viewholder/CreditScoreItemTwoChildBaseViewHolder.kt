/*
 * Binds one ProfileBaseItem into a child cell: the image loads from `title`, the number text from
 * `subtitle` and the tips text from `content`. The `visible` flag swaps the number for the over
 * icon. After each bind, a runnable delayed by 40 ms reads the count container's `left` position
 * and applies it as that container's top margin, but only while the shared
 * `CreditScoreUtils.topOffset` is still zero. Only the adapter's last position stores that value
 * into `topOffset`. Holders whose views are found after that apply the stored offset at once in
 * `findViews`.
 */
package com.cyvaza.lib.profile.viewholder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import syvelio.framework.view.image.RoundedImageView
import syvelio.framework.viewholder.MageViewHolderForActivity

import com.syvelio.ui.util.DisplayUtils
import com.cyvaza.lib.profile.R
import com.cyvaza.lib.profile.adapter.CreditScoreItemTwoChildBaseAdapter
import com.cyvaza.lib.profile.bean.ProfileBase
import com.cyvaza.lib.profile.misc.CreditScoreUtils

/**
 * desc   : 他人资料诚信分子项ViewHolder
 */
class CreditScoreItemTwoChildBaseViewHolder(
    activity: Activity,
    itemView: View,
    private val scoreAdapter: CreditScoreItemTwoChildBaseAdapter
) : MageViewHolderForActivity<Activity, ProfileBase.ProfileBaseItem>(activity, itemView) {
    private lateinit var mRlCount: RelativeLayout
    private lateinit var mRivPhoto: RoundedImageView
    private lateinit var mTvPhotoNumber: TextView
    private lateinit var mIvIsOver: ImageView
    private lateinit var mTvTitleTips: TextView
    override fun loadData() {
        val item = data
        CreditScoreUtils.loadImage(activity!!, item.title, mRivPhoto)
        mTvPhotoNumber.text = item.subtitle
        mTvTitleTips.text = item.content
        // `visible` is unwrapped with `!!`, so a null flag throws instead of picking a branch.
        if (item.visible!!) {
            mIvIsOver.visibility = View.VISIBLE
            mTvPhotoNumber.visibility = View.GONE
        } else {
            mIvIsOver.visibility = View.GONE
            mTvPhotoNumber.visibility = View.VISIBLE
        }
        // 等待布局完成后再读取位置，最后一项记录偏移量
        mRlCount.postDelayed(object : Runnable {
            override fun run() {
                // Once any last item has stored a nonzero offset, later runnables do nothing.
                // Holders already bound keep whatever margin they last received.
                if (CreditScoreUtils.topOffset == 0) {
                    // Only the holder at position `itemCount - 1` records the offset. With 4
                    // items, that is position 3.
                    if (adapterPosition == scoreAdapter.itemCount - 1) {
                        CreditScoreUtils.topOffset = mRlCount.left
                    }
                    // Every holder that runs while the offset is still zero applies its own `left`
                    // value as its top margin, and that includes the last one.
                    handlerViewTop(mRlCount.left)
                }
            }
        }, 40)
    }

    override fun findViews() {
        mRivPhoto = findViewById(R.id.riv_photo) as RoundedImageView
        mTvPhotoNumber = findViewById(R.id.tv_photo_number) as TextView
        mIvIsOver = findViewById(R.id.iv_is_over) as ImageView
        mTvTitleTips = findViewById(R.id.tv_title_tips) as TextView
        mRlCount = findViewById(R.id.rl_count) as RelativeLayout
        // A zero offset means none has been recorded yet, so the margin is left to the delayed
        // runnable in `loadData`.
        if (CreditScoreUtils.topOffset != 0) {
            handlerViewTop(CreditScoreUtils.topOffset)
        }
    }

    private fun handlerViewTop(topOffset: Int) {
        // The container's params are replaced by a fresh 75 dp square, so any other margins from
        // the layout are dropped. An offset of 30 px gives a top margin of 30 px.
        val linearParams = LinearLayout.LayoutParams(
            DisplayUtils.dpToPx(activity, 75f),
            DisplayUtils.dpToPx(activity, 75f)
        )
        linearParams.topMargin = topOffset
        mRlCount.setLayoutParams(linearParams)
    }

    companion object {
        @JvmField
        var LAYOUT_ID = R.layout.jy_other_info_credit_score_item_two_child
    }
}
