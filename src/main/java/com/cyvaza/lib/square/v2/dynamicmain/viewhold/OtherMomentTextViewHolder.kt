/*
 * Shows another user's text-only moment. It hides praise and the extra-content area and shows the
 * bottom tools.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold

import android.view.View
import androidx.fragment.app.Fragment

class OtherMomentTextViewHolder(fragment: Fragment, itemView: View) : MomentSmallListBaseViewHolder(fragment, itemView) {


    override fun findViews() {
        super.findViews()
        tvPraise.visibility = View.GONE
        bottomTools.visibility = View.VISIBLE
        additionContent.visibility = View.GONE
    }
}
