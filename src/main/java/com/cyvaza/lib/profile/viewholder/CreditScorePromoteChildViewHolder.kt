/*
 * Binds one ProfileSectionEntry into a promote row. Glide loads the icon from `key`, the title
 * comes from `value` and the right-hand text from `unit`. The "go perfect" row shows only when
 * that text has visible characters. Its click is handed to a GoPerfectClickListener that carries
 * this entry and holder.
 */
package com.cyvaza.lib.profile.viewholder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import syvelio.framework.viewholder.MageViewHolderForActivity
import syvelio.mage.util.StringUtil2

import com.bumptech.glide.Glide
import com.cyvaza.lib.profile.R
import com.cyvaza.lib.profile.bean.ProfileSection

/**
 * desc   : 信用值提升ViewHolder
 */
class CreditScorePromoteChildViewHolder(activity: Activity, itemView: View) :
    MageViewHolderForActivity<Activity, ProfileSection.ProfileSectionGroup.ProfileSectionEntry>(activity, itemView) {
    private lateinit var mLlGoPerfect: LinearLayout
    private lateinit var mIvPhoto: ImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvDataCompleteTitleRight: TextView
    override fun loadData() {
        val bean = data
        Glide.with(activity!!)
            .load(bean.key)
            .into(mIvPhoto)
        mTvTitle.text = bean.value
        mTvDataCompleteTitleRight.text = bean.unit
        // The text is read back from the TextView rather than from `unit`, so a null unit arrives
        // here as an empty string and not as null.
        val s = mTvDataCompleteTitleRight.text.toString()
        // Whitespace-only text such as "  " trims to empty and hides the row.
        if (StringUtil2.isEmpty(s.trim())) {
            mLlGoPerfect.visibility = View.GONE
        } else {
            mLlGoPerfect.visibility = View.VISIBLE
        }
        // A new listener is built on every bind, so a recycled row tracks and opens the entry it
        // currently shows.
        mLlGoPerfect.setOnClickListener(GoPerfectClickListener(bean, this))
    }

    override fun findViews() {
        mLlGoPerfect = findViewById(R.id.ll_go_perfect) as LinearLayout
        mIvPhoto = findViewById(R.id.iv_photo) as ImageView
        mTvTitle = findViewById(R.id.tv_title) as TextView
        mTvDataCompleteTitleRight = findViewById(R.id.tv_data_complete_title_right) as TextView
    }

    companion object {
        @JvmField
        var LAYOUT_ID = R.layout.jy_credit_score_promote_item_child
    }
}
