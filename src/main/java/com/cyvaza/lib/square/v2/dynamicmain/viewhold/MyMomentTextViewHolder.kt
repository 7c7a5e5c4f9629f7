/*
 * Shows one of the user's own text-only moments. It changes only visibility: praise is shown, and
 * the location, bottom tools and extra-content area are hidden.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold

import android.view.View
import androidx.fragment.app.Fragment

class MyMomentTextViewHolder(fragment: Fragment, itemView: View) : MomentSmallListBaseViewHolder(fragment, itemView) {


    override fun findViews() {
        super.findViews()
        tvPraise.visibility = View.VISIBLE
        tvLocation.visibility = View.GONE
        bottomTools.visibility = View.GONE
        additionContent.visibility = View.GONE
    }
}
