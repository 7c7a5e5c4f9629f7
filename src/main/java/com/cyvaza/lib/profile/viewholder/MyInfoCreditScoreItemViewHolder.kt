/*
 * Binds one credit-score entry of a list into a card that is either collapsed to a header or
 * expanded into one of two detail layouts. findViews caches the child views and registers the
 * holder as click listener for five containers. loadData first builds the nested lists in
 * setDataView and then fills texts, ratings and visibilities in handlerData; both methods pick the
 * layout by whether the item's position field equals 1. The expanded state lives in the item's
 * isSelected flag rather than in the holder, and a header click flips it and redraws through the
 * shared parent adapter.
 */
package com.cyvaza.lib.profile.viewholder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syvelio.framework.viewholder.MageViewHolderForActivity

import syvelio.mage.util.StringUtil
import com.welveto.lib_golink.GoLink
import com.syvelio.ui.util.DensityUtil
import com.cyvaza.lib.profile.R
import com.cyvaza.lib.profile.adapter.CreditScoreItemTwoChildBaseAdapter
import com.cyvaza.lib.profile.adapter.MyInfoCreditScoreAdapter
import com.cyvaza.lib.profile.adapter.MyInfoCreditScoreItemOneAdapter
import com.cyvaza.lib.profile.adapter.MyInfoCreditScoreItemThreeChildAdapter
import com.cyvaza.lib.profile.bean.OtherProfileInfo
import com.cyvaza.lib.profile.misc.CreditScoreUtils

/**
 * 首页_我的_我的缘信用_信用分item布局
 */
 class MyInfoCreditScoreItemViewHolder : MageViewHolderForActivity<Activity, OtherProfileInfo.OtherProfileItem>,
    View.OnClickListener {
    /**
     * Parent adapter shared by all holders; it supplies the maximum rating, the item count used to
     * spot the last row, and it is refreshed after every header click.
     */
    private val scoreAdapter: MyInfoCreditScoreAdapter

    private lateinit var mTvTitle: TextView
    private lateinit var mHeadRatingBar: RatingBar
    private lateinit var mTvIdentityFeaturesTitle: TextView
    private lateinit var mTvDataCompleteTitle: TextView
    private lateinit var mTvDataCompleteTitleTips: TextView
    private lateinit var mTvSincerityTitle: TextView
    private lateinit var mTvSincerityTitleTips: TextView
    private lateinit var mTvPhotoTitle: TextView
    private lateinit var mTvPhotoTitleTips: TextView
    private lateinit var mRecyclerViewFaith: RecyclerView
    private lateinit var mRecyclerViewPhoto: RecyclerView
    private lateinit var mTvHeadTitleTwo: TextView
    private lateinit var mChildOneRatingBar: RatingBar
    private lateinit var mLlHead: LinearLayout
    private lateinit var mLlHeadItem: LinearLayout
    private lateinit var mLlHeadTwoItem: LinearLayout
    private lateinit var mTvHeadTitleTwoTips: TextView
    private lateinit var mRecyclerViewLine: RecyclerView
    private lateinit var mChildTwoRatingBar: RatingBar
    private lateinit var mTvDataCompleteTitleRight: TextView
    private lateinit var mIvDataCompleteTitleRight: ImageView
    private lateinit var mLlDataComplete: LinearLayout
    private lateinit var mLlPhotoRight: LinearLayout
    private lateinit var mTvPhotoTitleRight: TextView
    private lateinit var mIvPhotoTitleRight: ImageView
    private lateinit var mTvSincerityTitleRight: TextView

     constructor(activity: Activity, itemView: View, scoreAdapter: MyInfoCreditScoreAdapter) : super(activity, itemView) {
        this.scoreAdapter = scoreAdapter
    }


    /**
     * The nested adapters are created anew on every bind, so a recycled holder does not keep the
     * child rows of the item it showed before.
     */
    override fun loadData() {
        setDataView()
        handlerData()
    }

    /**
     * Picks one of three visible states: isSelected false shows only mLlHead; isSelected true with
     * position 1 shows mLlHeadItem; isSelected true with any other position shows mLlHeadTwoItem.
     * For example, an item with isSelected true and position 2 shows the second detail block and
     * hides the header.
     */
    private fun handlerData() {
        var itemData = getData();
        if(itemData.isSelected){
            mLlHead.visibility = View.GONE
            if(itemData.position == 1) {
                mLlHeadItem.visibility = View.VISIBLE
                mLlHeadTwoItem.visibility = View.GONE
            }else{
                mLlHeadItem.visibility = View.GONE
                mLlHeadTwoItem.visibility = View.VISIBLE
            }
        }else{
            mLlHead.visibility = View.VISIBLE
            mLlHeadItem.visibility = View.GONE
            mLlHeadTwoItem.visibility = View.GONE
        }
        mTvTitle.text = itemData.title
        // A null price shows a rating of zero, so a recycled holder does not keep the rating bar
        // value from its previous binding.
        (itemData.price?.toFloat() ?: 0f).let {
            // The header rating bar passes 0 as the last argument, while both detail bars below
            // pass 1; all three scale the same price against the parent adapter's maximum.
            CreditScoreUtils.showRating(getActivity()!!,
                mHeadRatingBar,
                it,
                scoreAdapter.getMaxRating(),
                0
            )
        }
        mTvIdentityFeaturesTitle.text = itemData.title
        // Position 1 fills the data-completeness, sincerity and photo rows from the item's extra,
        // group and tag objects; any other position fills only the second title, rating bar and
        // tips line.
        if(itemData.position == 1) {
            (itemData.price?.toFloat() ?: 0f).let {
                CreditScoreUtils.showRating(getActivity()!!,
                    mChildOneRatingBar,
                    it,
                    scoreAdapter.getMaxRating(),
                    1
                )
            }
            mTvDataCompleteTitle.text =  itemData.extra?.name
            mTvDataCompleteTitleTips.text =  itemData.extra?.description
            mTvDataCompleteTitleRight.text =  itemData.extra?.color
            // When enabled is true the row gets the grey text, the "true" icon and is disabled, so
            // taps on it do not reach onClick; when false it is clickable and uses the other color
            // and icon.
            val enabled: Boolean = itemData.extra?.enabled!!
            if(enabled){
                mTvDataCompleteTitleRight.setTextColor(getColor(R.color.jy_credit_score_color_66686C))
                mIvDataCompleteTitleRight.setBackgroundResource(R.drawable.jy_my_info_credit_score_item_right_true_icon)
                mLlDataComplete.isEnabled = false
            }else{
                mIvDataCompleteTitleRight.setBackgroundResource(R.drawable.jy_my_info_credit_score_item_right_false_icon)
                mTvDataCompleteTitleRight.setTextColor(getColor(R.color.jy_credit_score_color_29A4CB))
                mLlDataComplete.isEnabled = true
            }
            mTvSincerityTitle.text =  itemData.group?.name
            mTvSincerityTitleRight.text =  itemData.group?.summary
            mTvSincerityTitleTips.text =  itemData.group?.type
            mTvPhotoTitle.text = itemData.tag?.name
            mTvPhotoTitleRight.text = itemData.tag?.hint
            mTvPhotoTitleTips.text = itemData.tag?.code
            // The icon depends on the text read back from the TextView, so a null hint (shown as
            // empty) hides it, and so does a hint of only spaces, because it is trimmed before the
            // emptiness check.
            val text: String = mTvPhotoTitleRight.text.toString()
            if(!StringUtil.isEmpty(text.trim())){
                mIvPhotoTitleRight.visibility = View.VISIBLE
            }else{
                mIvPhotoTitleRight.visibility = View.GONE
            }
            // Same rule as the completeness row: highlighted true shows the grey text and "true"
            // icon and disables the photo action row; false makes it clickable.
            var highlighted: Boolean = itemData.tag?.highlighted!!
            if(highlighted){
                mTvPhotoTitleRight.setTextColor(getColor(R.color.jy_credit_score_color_66686C))
                mIvPhotoTitleRight.setBackgroundResource(R.drawable.jy_my_info_credit_score_item_right_true_icon)
                mLlPhotoRight.isEnabled = false
            }else{
                mIvPhotoTitleRight.setBackgroundResource(R.drawable.jy_my_info_credit_score_item_right_false_icon)
                mTvPhotoTitleRight.setTextColor(getColor(R.color.jy_credit_score_color_29A4CB))
                mLlPhotoRight.isEnabled = true
            }
        }else{
            (itemData.price?.toFloat() ?: 0f).let {
                CreditScoreUtils.showRating(getActivity()!!,
                    mChildTwoRatingBar,
                    it,
                    scoreAdapter.getMaxRating(),
                    1
                )
            }
            mTvHeadTitleTwo.text = itemData.title
            // A fresh LayoutParams object is built on each bind, so margins from a previous item
            // are not carried over to this one.
            var lineRecyclerParams:LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            // With label text the tips line sits under the list and the list gets a 0 dp bottom
            // margin; without it the tips line is hidden and a 25 dp margin is applied instead.
            if (!StringUtil.isEmpty(itemData.labelText!!)){
                mTvHeadTitleTwoTips.visibility = View.VISIBLE
                mTvHeadTitleTwoTips.text = itemData.labelText
                lineRecyclerParams.bottomMargin = DensityUtil.dpToPx(getActivity(),0f)
            }else{
                lineRecyclerParams.bottomMargin = DensityUtil.dpToPx(getActivity(),25f)
                mTvHeadTitleTwoTips.visibility = View.GONE
            }
            mRecyclerViewLine.layoutParams = lineRecyclerParams
        }
        // Reports to the parent adapter once the last adapter position has been bound; this holder
        // only ever sets the flag to true and never clears it.
        if(getAdapterPosition() == scoreAdapter.getItemCount()-1) {
            scoreAdapter.setLastItemShown(true)
        }
    }

    /**
     * Position 1 builds a vertical list from the group's entries and a three-column grid from the
     * tag's options; any other position builds a vertical list from the item's own options and
     * hands the position to that child adapter.
     */
    private fun setDataView() {
        if(getData().position == 1){
            mRecyclerViewFaith.layoutManager = LinearLayoutManager(getActivity())
            val adapterForRecyclerView = MyInfoCreditScoreItemOneAdapter(getActivity()!!)
            mRecyclerViewFaith.adapter = adapterForRecyclerView
            adapterForRecyclerView.setItems(getData().group!!.entries)
            adapterForRecyclerView.notifyDataSetChanged()

            val photoRecyclerParams:LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            mRecyclerViewPhoto.layoutManager = GridLayoutManager(getActivity(),3)
            val childTwoAdapter = CreditScoreItemTwoChildBaseAdapter(getActivity()!!)
            mRecyclerViewPhoto.adapter = childTwoAdapter
            childTwoAdapter.setItems(getData().tag!!.options)
            // The margins go on the photo tips text, not on the grid: with at least one option the
            // grid shows and the tips get a 10 dp bottom margin, while with zero options the grid
            // is hidden and the margin becomes 20 dp. The top margin is 3 dp in both cases.
            if (childTwoAdapter.getItems().size != 0){
                mRecyclerViewPhoto.visibility = View.VISIBLE
                photoRecyclerParams.bottomMargin = DensityUtil.dpToPx(childTwoAdapter.getActivity(),10f)
            }else{
                mRecyclerViewPhoto.visibility = View.GONE
                photoRecyclerParams.bottomMargin = DensityUtil.dpToPx(childTwoAdapter.getActivity(),20f)
            }
            photoRecyclerParams.topMargin = DensityUtil.dpToPx(childTwoAdapter.getActivity(),3f)
            mTvPhotoTitleTips.layoutParams = photoRecyclerParams
            childTwoAdapter.notifyDataSetChanged()
        }else{
            mRecyclerViewLine.layoutManager = LinearLayoutManager(getActivity())
            val childThreeAdapter = MyInfoCreditScoreItemThreeChildAdapter(getActivity()!!, getData().position)
            mRecyclerViewLine.adapter = childThreeAdapter
            childThreeAdapter.setItems(getData().options)
            childThreeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Each view is looked up by id and cast to its widget type. The three header containers and
     * the two action rows all share this holder as their click listener, and onClick tells them
     * apart by id.
     */
    override fun findViews() {
        mRecyclerViewFaith = findViewById(R.id.recycler_view_faith) as RecyclerView
        mRecyclerViewPhoto = findViewById(R.id.recycler_view_photo) as RecyclerView
        mRecyclerViewLine = findViewById(R.id.recycler_view_line) as RecyclerView

        mLlHead = findViewById(R.id.ll_head) as LinearLayout
        mLlHeadItem = findViewById(R.id.ll_head_item) as LinearLayout
        mLlHeadTwoItem = findViewById(R.id.ll_head_two_item) as LinearLayout
        mTvTitle = findViewById(R.id.tv_title) as TextView
        mHeadRatingBar = findViewById(R.id.head_ratingBar) as RatingBar
        mTvIdentityFeaturesTitle = findViewById(R.id.tv_identity_features_title) as TextView
        mChildOneRatingBar = findViewById(R.id.child_one_ratingBar) as RatingBar
        mTvDataCompleteTitle = findViewById(R.id.tv_data_complete_title) as TextView
        mTvDataCompleteTitleTips = findViewById(R.id.tv_data_complete_title_tips) as TextView
        mTvSincerityTitle = findViewById(R.id.tv_sincerity_title) as TextView
        mTvSincerityTitleTips = findViewById(R.id.tv_sincerity_title_tips) as TextView
        mTvPhotoTitle = findViewById(R.id.tv_photo_title) as TextView
        mTvPhotoTitleTips = findViewById(R.id.tv_photo_title_tips) as TextView
        mTvHeadTitleTwo = findViewById(R.id.tv_head_title_two) as TextView
        mChildTwoRatingBar = findViewById(R.id.child_two_ratingBar) as RatingBar
        mTvHeadTitleTwoTips = findViewById(R.id.tv_head_title_two_tips) as TextView
        mTvDataCompleteTitleRight = findViewById(R.id.tv_data_complete_title_right) as TextView
        mIvDataCompleteTitleRight = findViewById(R.id.iv_data_complete_title_right) as ImageView
        mLlDataComplete = findViewById(R.id.ll_data_complete) as LinearLayout
        mLlPhotoRight = findViewById(R.id.ll_photo_right) as LinearLayout
        mTvPhotoTitleRight = findViewById(R.id.tv_photo_title_right) as TextView
        mIvPhotoTitleRight = findViewById(R.id.iv_photo_title_right) as ImageView
        mTvSincerityTitleRight = findViewById(R.id.tv_sincerity_title_right) as TextView
        mLlHead.setOnClickListener(this)
        mLlHeadItem.setOnClickListener(this)
        mLlHeadTwoItem.setOnClickListener(this)
        mLlDataComplete.setOnClickListener(this)
        mLlPhotoRight.setOnClickListener(this)
    }

    companion object {

        @JvmField
        var LAYOUT_ID: Int = R.layout.jy_my_info_credit_score_item
    }

    /**
     * A tap on any of the three header containers flips isSelected and refreshes the whole parent
     * adapter, which binds the holders again so handlerData applies the new visibility. Each of
     * the two action rows first logs the click through trackClick with a value from the item and a
     * fixed label, then opens a second value from the item through GoLink.open.
     */
    override fun onClick(v: View) {
        if(v.id == R.id.ll_head || v.id == R.id.ll_head_item || v.id == R.id.ll_head_two_item){
            getData().isSelected = !getData().isSelected
            scoreAdapter.notifyDataSetChanged()
        }else if(v.id == R.id.ll_data_complete){
            CreditScoreUtils.trackClick(getActivity(), getData().extra!!.link,"我的缘信用.我的缘信用.资料完整度-去完善")
            GoLink.open(getActivity(), getData().extra!!.payload)
        }else if(v.id == R.id.ll_photo_right){
            CreditScoreUtils.trackClick(getActivity(), getData().tag!!.icon,"我的缘信用.我的缘信用.照片情况-去上传")
            GoLink.open(getActivity(), getData().tag!!.extra)
        }
    }

}
