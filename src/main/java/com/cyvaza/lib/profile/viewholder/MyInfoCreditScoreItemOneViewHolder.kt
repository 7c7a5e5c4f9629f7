/*
 * Binds one OtherProfileGroupEntry: the icon loads from `key`, the title comes from `value` and
 * the right-hand text from `unit`. `isFlagged` picks the grey text and "true" icon with the right
 * row disabled, or the blue text and "false" icon with the row enabled. The holder listens for
 * clicks on the right row itself. A click records a tracking event with the bound entry's `url`
 * and then opens its `extra` link.
 */
package com.cyvaza.lib.profile.viewholder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import syvelio.framework.viewholder.MageViewHolderForActivity

import com.welveto.lib_golink.GoLink
import com.cyvaza.lib.profile.R
import com.cyvaza.lib.profile.bean.OtherProfileInfo
import com.cyvaza.lib.profile.misc.CreditScoreUtils

/**
 * desc   :  信用分类目类
 */
class MyInfoCreditScoreItemOneViewHolder(activity: Activity, itemView: View) :
    MageViewHolderForActivity<Activity, OtherProfileInfo.OtherProfileItem.OtherProfileGroup.OtherProfileGroupEntry>(activity, itemView), View.OnClickListener {
    private lateinit var mIvPhoto: ImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvRight: TextView
    private lateinit var mIvRight: ImageView
    private lateinit var mLlRight: LinearLayout
    override fun loadData() {
        val bean = data
        CreditScoreUtils.loadImage(activity!!, bean.key, mIvPhoto)
        mTvTitle.text = bean.value
        mTvRight.text = bean.unit
        // `isFlagged` is unwrapped with `!!`, so a null flag throws during binding.
        if (bean.isFlagged!!) {
            mTvRight.setTextColor(getColor(R.color.jy_credit_score_color_66686C))
            mIvRight.setBackgroundResource(R.drawable.jy_my_info_credit_score_item_right_true_icon)
            // A disabled view does not deliver clicks, so flagged entries never reach `onClick`.
            mLlRight.isEnabled = false
        } else {
            mIvRight.setBackgroundResource(R.drawable.jy_my_info_credit_score_item_right_false_icon)
            mTvRight.setTextColor(getColor(R.color.jy_credit_score_color_29A4CB))
            // Recycled holders need the row re-enabled here, because an earlier flagged entry may
            // have disabled it.
            mLlRight.isEnabled = true
        }
    }

    override fun findViews() {
        mIvPhoto = findViewById(R.id.iv_photo) as ImageView
        mTvTitle = findViewById(R.id.tv_title) as TextView
        mLlRight = findViewById(R.id.ll_right) as LinearLayout
        mTvRight = findViewById(R.id.tv_right) as TextView
        mIvRight = findViewById(R.id.iv_right) as ImageView
        // The listener is attached once when the views are found. `onClick` reads `data` at click
        // time, so it always acts on the entry currently bound.
        mLlRight.setOnClickListener(this)
    }

    companion object {
        @JvmField
        var LAYOUT_ID = R.layout.jy_my_info_credit_score_item_child
    }

    override fun onClick(v: View) {
        // Only the right row is registered with this listener, so the id check just guards against
        // other views.
        if (v.id == R.id.ll_right) {
            CreditScoreUtils.trackClick(
                activity,
                data.url,
                "我的缘信用.我的缘信用.诚信认证-去完善"
            )
            GoLink.open(activity, data.extra)
        }
    }
}
