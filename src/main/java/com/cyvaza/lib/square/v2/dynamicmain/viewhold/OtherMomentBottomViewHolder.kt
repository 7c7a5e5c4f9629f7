/*
 * Bound to the jy_square_moment_item_list_bottom layout for NSquareDynamicModel items. Both
 * loadData and findViews are empty, so the row shows only what that layout defines.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold

import android.view.View
import androidx.fragment.app.Fragment
import syvelio.framework.fragment.MageFragment
import syvelio.framework.viewholder.MageViewHolderForFragment
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel

class OtherMomentBottomViewHolder(fragment: Fragment, itemView: View) : MageViewHolderForFragment<MageFragment, NSquareDynamicModel>(fragment, itemView) {

    companion object {
        @JvmField
         val LAYOUT_ID = R.layout.jy_square_moment_item_list_bottom
    }

    override fun loadData() {


    }

    override fun findViews() {


    }
}
