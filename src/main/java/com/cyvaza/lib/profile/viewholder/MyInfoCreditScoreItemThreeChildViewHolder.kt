/*
 * Binds one option row of a credit-score list into a row layout with two variants, chosen by the
 * constructor's layout value. findViews caches the child views in lateinit fields and registers
 * this holder as the click listener on the right-hand area, so it must run before loadData reads
 * any field. loadData fills text, colours and visibility from the bound option. In the second
 * variant the right-hand area becomes a tappable entry: onClick records the tap through
 * CreditScoreUtils and then opens the option's extra through GoLink.
 */
package com.cyvaza.lib.profile.viewholder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import syvelio.framework.viewholder.MageViewHolderForActivity
import syvelio.mage.utils.StringUtil2

import com.welveto.lib_golink.GoLink
import com.cyvaza.lib.profile.R
import com.cyvaza.lib.profile.bean.OtherProfileInfo
import com.cyvaza.lib.profile.misc.CreditScoreUtils

import kotlin.jvm.JvmField

/**
 * layout selects the variant: 2 shows the first row group and 3 shows the second. Any other value
 * sets only the left title and leaves both groups as they were.
 */
class MyInfoCreditScoreItemThreeChildViewHolder(activity: Activity, itemView: View, var layout: Int) : MageViewHolderForActivity<Activity, OtherProfileInfo.OtherProfileItem.OtherProfileOption>(activity, itemView), View.OnClickListener {

    companion object {
        // 当前ViewHolder的布局ID
        @JvmField var LAYOUT_ID: Int = R.layout.jy_other_info_credit_score_item_three_child
    }

    // 布局中的控件
    private lateinit var mTvTitleLeft: TextView
    private lateinit var mIvRightIcon: ImageView
    private lateinit var mTvTitleRight: TextView
    private lateinit var mIvTitleRight: ImageView
    /**
     * Shown in place of mTvTitleRightChildLeft when a variant-3 option is checked.
     */
    private lateinit var mLlTitleRightChildLeftIcon: LinearLayout
    private lateinit var mTvTitleRightChildLeftBad: TextView
    private lateinit var mLlItemTypeOne: LinearLayout
    private lateinit var mLlItemTypeTwo: LinearLayout
    private lateinit var mTvTitleRightChildLeft: TextView
    private lateinit var mLlRight: LinearLayout
    private lateinit var mTvChildTitleRight: TextView

    override fun loadData() {
        var bean = data
        mTvTitleLeft.text = bean.name

        //设置不同item的布局
        if (layout == 2) {
            mLlItemTypeOne.visibility = View.VISIBLE
            mLlItemTypeTwo.visibility = View.GONE
            // checked is force-unwrapped, so a null value throws NullPointerException. True shows
            // the icon and colours the code FF493F; false hides the icon and uses 363839.
            if (bean.checked!!) {
                //右侧显示
                mIvRightIcon.visibility = View.VISIBLE
                mTvTitleRight.setTextColor(getColor(R.color.jy_credit_score_color_FF493F))
            } else {
                //右侧不显示
                mIvRightIcon.visibility = View.GONE
                mTvTitleRight.setTextColor(getColor(R.color.jy_credit_score_color_363839))
            }
            mTvTitleRight.text = bean.code
        } else if (layout == 3) {
            mLlItemTypeOne.visibility = View.GONE
            mLlItemTypeTwo.visibility = View.VISIBLE
            mTvTitleRightChildLeft.text = bean.code
            mTvChildTitleRight.text = bean.hint

            //判断右侧显示编辑
            val string = mTvChildTitleRight.text.toString()
            if (!StringUtil2.isEmpty(string.trim())) {
                //显示编辑
                mIvTitleRight.visibility = View.VISIBLE
                mLlRight.isEnabled = true
            } else {
                mIvTitleRight.visibility = View.GONE
                mLlRight.isEnabled = false
            }
            // A required option hides the right area with INVISIBLE rather than GONE, so the row
            // keeps its space. This is set independently of the enabled state above, so a
            // non-required option with a blank hint is visible but not clickable.
            if (bean.required!!) {
                mLlRight.visibility = View.INVISIBLE
            } else {
                mLlRight.visibility = View.VISIBLE
            }
            // When checked, the plain code view is swapped for the highlighted group, and the code
            // is copied into it. When unchecked, only visibility is reset; the highlighted text is
            // left as it was but stays hidden.
            if (bean.checked!!) {
                //右侧显示
                mLlTitleRightChildLeftIcon.visibility = View.VISIBLE
                mTvTitleRightChildLeft.visibility = View.GONE
                mTvTitleRightChildLeftBad.text = bean.code
                mTvTitleRightChildLeftBad.setTextColor(getColor(R.color.jy_credit_score_color_FF493F))
            } else {
                mLlTitleRightChildLeftIcon.visibility = View.GONE
                mTvTitleRightChildLeft.visibility = View.VISIBLE
            }
        }
    }

    override fun findViews() {
        mTvTitleLeft = findViewById(R.id.tv_title_left) as TextView
        mIvRightIcon = findViewById(R.id.iv_right_icon) as ImageView
        mTvTitleRight = findViewById(R.id.tv_title_right) as TextView
        mIvTitleRight = findViewById(R.id.iv_child_title_right) as ImageView
        mLlTitleRightChildLeftIcon = findViewById(R.id.ll_title_right_child_left_icon) as LinearLayout
        mTvTitleRightChildLeftBad = findViewById(R.id.tv_title_right_child_left_bad) as TextView
        mLlItemTypeOne = findViewById(R.id.ll_item_type_one) as LinearLayout
        mLlItemTypeTwo = findViewById(R.id.ll_item_type_two) as LinearLayout
        mTvTitleRightChildLeft = findViewById(R.id.tv_title_right_child_left) as TextView
        mLlRight = findViewById(R.id.ll_right) as LinearLayout
        mTvChildTitleRight = findViewById(R.id.tv_child_title_right) as TextView
        // Only mLlRight is wired to onClick, so onClick only has to check for ll_right.
        mLlRight.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.ll_right) {
            // The tap is tracked with the option's tip before navigating, so the event is recorded
            // even if opening extra leaves this screen.
            CreditScoreUtils.trackClick(activity, data.tip, "我的缘信用.我的缘信用去完善")
            GoLink.open(activity, data.extra)
        }
    }
}
