/*
 * Shows one authentication entry of another user's credit-score section. findViews caches the icon
 * and two text views, and loadData fills them from the bound item: it loads the icon through
 * CreditScoreUtils, sets the name as the title and puts the item's right value in the tips line.
 * findViews must run before loadData, since the fields are lateinit.
 */
package com.cyvaza.lib.profile.viewholder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import syvelio.framework.viewholder.MageViewHolderForActivity

import com.cyvaza.lib.profile.R
import com.cyvaza.lib.profile.bean.UserProfile
import com.cyvaza.lib.profile.misc.CreditScoreUtils

import kotlin.jvm.JvmField

class OtherInfoCreditScoreItemOneViewHolder(activity: Activity, itemView: View) : MageViewHolderForActivity<Activity, UserProfile.ProfileSection.SectionAuth.SectionAuthItem>(activity, itemView) {

    companion object {
        // 当前ViewHolder的布局ID
        @JvmField var LAYOUT_ID: Int = R.layout.jy_other_info_credit_score_item_child
    }

    // 控件们
    private lateinit var mIvPhoto: ImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvTitleTips: TextView

    override fun loadData() {
        var bean = data
        CreditScoreUtils.loadImage(activity!!, bean.icon, mIvPhoto)
        mTvTitle.text = bean.name
        mTvTitleTips.text = bean.right
    }

    override fun findViews() {
        mIvPhoto = findViewById(R.id.iv_photo) as ImageView
        mTvTitle = findViewById(R.id.tv_title) as TextView
        mTvTitleTips = findViewById(R.id.tv_title_tips) as TextView
    }
}
