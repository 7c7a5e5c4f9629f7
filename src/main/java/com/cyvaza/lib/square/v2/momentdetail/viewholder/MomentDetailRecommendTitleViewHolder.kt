/*
 * Shows a fixed title row whose content comes only from its layout. Both binding hooks are empty,
 * so the bound DynamicMainState never changes what it shows.
 */
package com.cyvaza.lib.square.v2.momentdetail.viewholder

import android.view.View

import androidx.fragment.app.Fragment

import syvelio.framework.fragment.MageFragment
import syvelio.framework.viewholder.MageViewHolderForFragment

import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState

import kotlin.jvm.JvmField

class MomentDetailRecommendTitleViewHolder(fragment: Fragment, itemView: View) : MageViewHolderForFragment<MageFragment, DynamicMainState>(fragment, itemView) {
    override fun findViews() {}
    override fun loadData() {}

    companion object {
        @JvmField
        var LAYOUT_ID = R.layout.jy_square_moment_detail_item_recommend_title
    }
}
