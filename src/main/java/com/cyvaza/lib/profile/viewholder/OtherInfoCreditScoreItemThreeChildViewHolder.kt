/*
 * Shows one option of another user's profile section using the same row layout as the my-info
 * credit-score holder, but always in its first variant. findViews caches five views and must run
 * before loadData. loadData then forces the first row group visible and the second gone, and sets
 * the title and the subtitle. The visible flag decides whether the right icon shows.
 */
package com.cyvaza.lib.profile.viewholder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import syvelio.framework.viewholder.MageViewHolderForActivity

import com.cyvaza.lib.profile.R
import com.cyvaza.lib.profile.bean.UserProfile

import kotlin.jvm.JvmField

class OtherInfoCreditScoreItemThreeChildViewHolder(activity: Activity, itemView: View) : MageViewHolderForActivity<Activity, UserProfile.ProfileSection.SectionOption>(activity, itemView) {

    companion object {

        // 当前ViewHolder的布局ID
        @JvmField var LAYOUT_ID: Int = R.layout.jy_other_info_credit_score_item_three_child
    }

    // 布局中的控件
    private lateinit var mTvTitleLeft: TextView
    private lateinit var mIvRightIcon: ImageView
    private lateinit var mTvTitleRight: TextView
    private lateinit var mLlItemTypeOne: LinearLayout
    private lateinit var mLlItemTypeTwo: LinearLayout

    override fun loadData() {
        var bean = data
        mTvTitleLeft.text = bean.title
        //设置不同item的布局
        mLlItemTypeOne.visibility = View.VISIBLE
        mLlItemTypeTwo.visibility = View.GONE


        // visible is force-unwrapped, so it must be non-null. True shows the icon and colours the
        // subtitle FF493F; false hides the icon and uses 363839.
        if (bean.visible!!) {
            //右侧显示
            mIvRightIcon.visibility = View.VISIBLE
            mTvTitleRight.setTextColor(getColor(R.color.jy_credit_score_color_FF493F))
        } else {
            //右侧不显示
            mIvRightIcon.visibility = View.GONE
            mTvTitleRight.setTextColor(getColor(R.color.jy_credit_score_color_363839))
        }
        mTvTitleRight.text = bean.subtitle
    }

    override fun findViews() {
        mLlItemTypeOne = findViewById(R.id.ll_item_type_one) as LinearLayout
        mLlItemTypeTwo = findViewById(R.id.ll_item_type_two) as LinearLayout
        mTvTitleLeft = findViewById(R.id.tv_title_left) as TextView
        mIvRightIcon = findViewById(R.id.iv_right_icon) as ImageView
        mTvTitleRight = findViewById(R.id.tv_title_right) as TextView
    }
}
