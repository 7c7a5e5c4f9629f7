/*
 * Binds a SectionItem to a square thumbnail inside a fragment's moment list. findViews sizes the
 * image once to a quarter of the screen width minus 54dp. loadData loads the item's title as an
 * image address through Glide and shows a play icon only for id 3.
 */
package com.cyvaza.lib.profile.viewholder

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import syvelio.framework.viewholder.MageViewHolderForFragment
import syvelio.mage.log.Logger
import syvelio.mage.utils.DensityUtil
import syvelio.mage.utils.ScreenUtil
import com.bumptech.glide.Glide
import com.cyvaza.lib.profile.R
import com.cyvaza.libs.framework.beans.SectionItem
import kotlin.jvm.JvmField

/**
 * 描述：人物信息里动态的Item
 */
class OtherInfoMomentItemViewHolder(fragment: Fragment, itemView: View) :
    MageViewHolderForFragment<Fragment, SectionItem>(fragment, itemView) {

    // ImageView
    private lateinit var imageView: ImageView
    private lateinit var ivPlay: ImageView

    companion object {
        @JvmField
        var LAYOUT_ID = R.layout.jy_profile_item_info_moment_image
    }

    override fun loadData() {
        // title holds the image address; a null model shows the fallback placeholder, and a failed
        // load shows the error placeholder.
        Logger.log("data.imageUrl", data.title)
        val requesBuilder = Glide.with(fragment)
            .load(data.title).dontAnimate().fallback(R.drawable.placeholder_1_1)
            .error(R.drawable.placeholder_1_1)
        requesBuilder.into(imageView)
        // Only id 3 shows the play overlay; every other id hides it.
        if (data.id == 3) {
            ivPlay.visibility = View.VISIBLE
        } else {
            ivPlay.visibility = View.GONE
        }
    }

    override fun findViews() {
        imageView = findViewById(R.id.image_view) as ImageView
        ivPlay = findViewById(R.id.iv_play) as ImageView
        val mParams = imageView.layoutParams
        // For example, a 1080px screen at density 3 gives (1080 - 162) / 4 = 229px with integer
        // division.
        mParams.width =
            (ScreenUtil.getScreenWidth(fragment.requireContext()) - DensityUtil.dp2px(
                fragment.requireContext(),
                54F
            )) / 4
        // Equal height makes the thumbnail square.
        mParams.height = mParams.width
    }
}
