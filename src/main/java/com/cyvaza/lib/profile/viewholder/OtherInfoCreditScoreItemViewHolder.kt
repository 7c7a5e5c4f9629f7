/*
 * Binds one credit-score section of a user profile into a row of the activity's outer list. The
 * row can be collapsed or expanded. findViews caches the views and sends clicks on the three
 * header layouts to onClick. Each bind through loadData first fills the nested lists (setDataView)
 * and then sets visibility, texts and ratings (handlerData). The section's mutable done flag
 * chooses the collapsed header or an expanded body, and layout == 1 chooses between the two
 * bodies. The view holder shares scoreAdapter with the other rows for the rating style, the item
 * count, the reached-end flag and full refreshes.
 */
package com.cyvaza.lib.profile.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.viewholder.MageViewHolderForActivity
import syvelio.mage.utils.StringUtil2
import com.syvelio.ui.utils.DensityHelper
import com.cyvaza.lib.profile.R
import com.cyvaza.lib.profile.adapter.CreditScoreItemTwoChildBaseAdapter
import com.cyvaza.lib.profile.adapter.OtherInfoCreditScoreAdapter
import com.cyvaza.lib.profile.adapter.OtherInfoCreditScoreItemOneAdapter
import com.cyvaza.lib.profile.adapter.OtherInfoCreditScoreItemThreeChildAdapter
import com.cyvaza.lib.profile.bean.UserProfile
import com.cyvaza.lib.profile.misc.CreditScoreUtils
import kotlin.jvm.JvmField

/**
 * scoreAdapter is the outer adapter that owns this row; its ratingStyle is passed to every rating
 * bar, and a click re-binds all of its rows.
 */
class OtherInfoCreditScoreItemViewHolder(
    activity: Activity, itemView: View,
    private val scoreAdapter: OtherInfoCreditScoreAdapter
) : MageViewHolderForActivity<Activity, UserProfile.ProfileSection>(activity, itemView), View.OnClickListener {

    // RecyclerView
    private lateinit var mRecyclerViewFaith: RecyclerView
    /**
     * A three-column photo grid, shown only when the photo task has at least one photo.
     */
    private lateinit var mRecyclerViewPhoto: RecyclerView
    /**
     * The evaluations list for layouts other than 1; its bottom margin depends on whether a bottom
     * tip exists.
     */
    private lateinit var mRecyclerViewLine: RecyclerView

    // LinearLayout
    private lateinit var mLlHead: LinearLayout
    /**
     * Visible only when expanded and layout == 1.
     */
    private lateinit var mLlHeadItem: LinearLayout
    /**
     * Visible only when expanded and layout != 1.
     */
    private lateinit var mLlHeadTwoItem: LinearLayout

    // TextView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvIdentityFeaturesTitle: TextView
    private lateinit var mTvDataCompleteTitle: TextView
    private lateinit var mTvDataCompleteTitleTips: TextView
    private lateinit var mTvSincerityTitle: TextView
    private lateinit var mTvSincerityTitleTips: TextView
    private lateinit var mTvPhotoTitle: TextView
    /**
     * Its margins are replaced on each bind, depending on how many photos there are.
     */
    private lateinit var mTvPhotoTitleTips: TextView
    private lateinit var mTvHeadTitleTwo: TextView
    /**
     * Hidden when the section's bottom text is empty.
     */
    private lateinit var mTvHeadTitleTwoTips: TextView

    // RatingBar
    private lateinit var mHeadRatingBar: RatingBar
    /**
     * These child bars get 1 as the last showRating argument, while the head bar gets 0.
     */
    private lateinit var mChildOneRatingBar: RatingBar
    private lateinit var mChildTwoRatingBar: RatingBar

    companion object {
        @JvmField
        var LAYOUT_ID = R.layout.jy_other_info_credit_score_item
    }

    /**
     * Runs on every bind, so all visibility and margins are set again from the current section
     * data.
     */
    override fun loadData() {
        // 设置Data View
        setDataView()
        // 处理 Data
        handlerData()
    }

    // 处理 Data
    private fun handlerData() {
        // done means expanded: the collapsed header hides and one body shows. For example,
        // done=true with layout=2 gives ll_head GONE, ll_head_item GONE and ll_head_two_item
        // VISIBLE.
        if (getData().done) {
            mLlHead.visibility = View.GONE
            if (getData().layout == 1) {
                mLlHeadItem.visibility = View.VISIBLE
                mLlHeadTwoItem.visibility = View.GONE
            } else {
                mLlHeadItem.visibility = View.GONE
                mLlHeadTwoItem.visibility = View.VISIBLE
            }
        } else {
            // Collapsed: only the header is visible.
            mLlHead.visibility = View.VISIBLE
            mLlHeadItem.visibility = View.GONE
            mLlHeadTwoItem.visibility = View.GONE
        }
        mTvTitle.text = getData().name
        // Ratings are drawn only when starRating is non-null; the let block skips the call
        // otherwise.
        getData().starRating?.let {
            CreditScoreUtils.displayer.showRating(
                getActivity()!!, mHeadRatingBar,
                it.toFloat(), scoreAdapter.ratingStyle, 0
            )
        }
        mTvIdentityFeaturesTitle.text = getData().name

        // Layout 1 shows the titles of three tasks; a null task yields null text through the safe
        // calls.
        if (getData().layout == 1) {
            getData().starRating?.let {
                CreditScoreUtils.displayer.showRating(
                    getActivity()!!, mChildOneRatingBar,
                    it.toFloat(), scoreAdapter.ratingStyle, 1
                )
            }
            mTvDataCompleteTitle.text = getData().profileTask?.title
            mTvDataCompleteTitleTips.text = getData().profileTask?.subtitle
            mTvSincerityTitle.text = getData().authTask?.title
            mTvSincerityTitleTips.text = getData().authTask?.subtitle
            mTvPhotoTitle.text = getData().photoTask?.title
            mTvPhotoTitleTips.text = getData().photoTask?.subtitle

        } else {
            getData().starRating?.let {
                CreditScoreUtils.displayer.showRating(
                    getActivity()!!, mChildTwoRatingBar,
                    it.toFloat(), scoreAdapter.ratingStyle, 1
                )
            }
            mTvHeadTitleTwo.text = getData().name
            val mRelativeParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // bottom must be non-null here, or !! throws a NullPointerException; only its
            // emptiness chooses the branch.
            if (!StringUtil2.isEmpty(getData().bottom!!)) {
                mTvHeadTitleTwoTips.visibility = View.VISIBLE
                mTvHeadTitleTwoTips.text = getData().bottom
                // For example, bottom "" hides the tip and gives the list a 25dp bottom margin,
                // while non-empty text shows the tip with a 0dp margin.
                mRelativeParams.bottomMargin = DensityHelper.dpToPx(getActivity() as Context?, 0F)
            } else {
                mTvHeadTitleTwoTips.visibility = View.GONE
                mRelativeParams.bottomMargin = DensityHelper.dpToPx(getActivity() as Context?, 25F)
            }
            // A new params object replaces the list's old one, so only this bottom margin is set
            // and the other margins are zero.
            mRecyclerViewLine.layoutParams = mRelativeParams
        }
        // Binding the last row tells the outer adapter that the end was reached. For example, with
        // itemCount 5 this fires at position 4.
        if (adapterPosition == (scoreAdapter.itemCount) - 1) {
            scoreAdapter.setReachedEnd(true)
        }
    }


    private fun setDataView() {
        // Declared at method scope but assigned only in the layout 1 branch.
        val credScoreTypeOneTwoAdapter: OtherInfoCreditScoreItemOneAdapter
        if (getData().layout == 1) {
            mRecyclerViewFaith.layoutManager = LinearLayoutManager(getActivity())
            credScoreTypeOneTwoAdapter =
                OtherInfoCreditScoreItemOneAdapter(
                    getActivity()!!
                )
            mRecyclerViewFaith.adapter = credScoreTypeOneTwoAdapter
            // For layout 1, authTask and photoTask must both be non-null, or the !! operators
            // throw.
            credScoreTypeOneTwoAdapter.setDataList(getData().authTask!!.items)
            credScoreTypeOneTwoAdapter.notifyDataSetChanged()

            // New params for the photo tips text, with margins that depend on the photo count.
            val mRelativeParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            mRecyclerViewPhoto.layoutManager = GridLayoutManager(getActivity(), 3)
            val mAdapter: CreditScoreItemTwoChildBaseAdapter =
                CreditScoreItemTwoChildBaseAdapter(getActivity()!!)
            mRecyclerViewPhoto.adapter = mAdapter
            mAdapter.setDataList(getData().photoTask!!.photos)
            // For example, 0 photos hide the grid and give the tips a 20dp bottom margin, while
            // any photos give 10dp; the top margin is always 3dp.
            if (mAdapter.dataList.size != 0) {
                mRecyclerViewPhoto.visibility = View.VISIBLE
                mRelativeParams.bottomMargin = DensityHelper.dpToPx(mAdapter.activity, 10F)
            } else {
                mRecyclerViewPhoto.visibility = View.GONE
                mRelativeParams.bottomMargin = DensityHelper.dpToPx(mAdapter.activity, 20F)
            }
            mRelativeParams.topMargin = DensityHelper.dpToPx(mAdapter.activity, 3F)
            mTvPhotoTitleTips.layoutParams = mRelativeParams
            mAdapter.notifyDataSetChanged()
        } else {
            // Other layouts list the section's evaluations vertically.
            mRecyclerViewLine.layoutManager = LinearLayoutManager(getActivity())
            val adapter = OtherInfoCreditScoreItemThreeChildAdapter(
                getActivity()!!
            )
            mRecyclerViewLine.adapter = adapter
            adapter.setDataList(getData().evaluations)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Each cast throws a ClassCastException if the inflated layout has a different view type under
     * that id.
     */
    override fun findViews() {
        // 查询 RecyclerView
        mRecyclerViewFaith = findViewById(R.id.recycler_view_faith) as RecyclerView
        mRecyclerViewPhoto = findViewById(R.id.recycler_view_photo) as RecyclerView
        mRecyclerViewLine = findViewById(R.id.recycler_view_line) as RecyclerView
        // 查询 RatingBar
        mHeadRatingBar = findViewById(R.id.head_ratingBar) as RatingBar
        mChildOneRatingBar = findViewById(R.id.child_one_ratingBar) as RatingBar
        mChildTwoRatingBar = findViewById(R.id.child_two_ratingBar) as RatingBar
        // 查询 TextView
        mTvTitle = findViewById(R.id.tv_title) as TextView
        mTvIdentityFeaturesTitle = findViewById(R.id.tv_identity_features_title) as TextView
        mTvDataCompleteTitle = findViewById(R.id.tv_data_complete_title) as TextView
        mTvDataCompleteTitleTips =
            findViewById(R.id.tv_data_complete_title_tips) as TextView
        mTvSincerityTitle = findViewById(R.id.tv_sincerity_title) as TextView
        mTvSincerityTitleTips =
            findViewById(R.id.tv_sincerity_title_tips) as TextView
        mTvPhotoTitle = findViewById(R.id.tv_photo_title) as TextView
        mTvPhotoTitleTips = findViewById(R.id.tv_photo_title_tips) as TextView
        mTvHeadTitleTwo = findViewById(R.id.tv_head_title_two) as TextView
        mTvHeadTitleTwoTips = findViewById(R.id.tv_head_title_two_tips) as TextView
        // 查询 LinearLayout
        mLlHead = findViewById(R.id.ll_head) as LinearLayout
        mLlHeadItem = findViewById(R.id.ll_head_item) as LinearLayout
        mLlHeadTwoItem = findViewById(R.id.ll_head_two_item) as LinearLayout
        // 设置点击事件
        mLlHead.setOnClickListener(this)
        mLlHeadItem.setOnClickListener(this)
        mLlHeadTwoItem.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_head,
            R.id.ll_head_item,
            R.id.ll_head_two_item -> {
                // The event is tracked only when expanding, that is when done goes from false to
                // true.
                if (!getData().done) {
                    CreditScoreUtils.displayer.trackEvent(
                        getActivity(),
                        getData().extra,
                        "他人信用页.他人信用页展开"
                    )
                }
                getData().done = !getData().done
                // The whole outer adapter is refreshed, so this row re-binds and handlerData
                // applies the new done value.
                scoreAdapter.notifyDataSetChanged()
            }
            else -> {
                //Do nothing ...
            }
        }
    }
}
