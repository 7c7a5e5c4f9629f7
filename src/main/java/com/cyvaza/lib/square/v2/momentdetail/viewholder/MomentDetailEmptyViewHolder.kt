/*
 * Shows a single text row whose message comes from the bound DynamicMainState. findViews must set
 * the lateinit tvEmpty before loadData reads it, or an UninitializedPropertyAccessException is
 * thrown.
 */
package com.cyvaza.lib.square.v2.momentdetail.viewholder

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import syvelio.framework.fragment.MageFragment
import syvelio.framework.viewholder.MageViewHolderForFragment

import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState

import kotlin.jvm.JvmField

class MomentDetailEmptyViewHolder(fragment: Fragment, itemView: View) : MageViewHolderForFragment<MageFragment, DynamicMainState>(fragment, itemView) {
    private lateinit var tvEmpty: TextView
    override fun findViews() {
        tvEmpty = findViewById(R.id.tv_empty) as TextView
    }

    override fun loadData() {
        // The text is replaced on every bind, so a reused row shows the message of the state now
        // bound.
        tvEmpty.text = data.getMessage()
    }

    companion object {
        @JvmField
        var LAYOUT_ID = R.layout.jy_square_moment_detail_item_empty
    }
}
