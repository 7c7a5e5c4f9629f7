/*
 * A list row in the moment detail screen that shows a billboard advert with a close button.
 * findViews binds both views and registers a listener through which the billboard reports its
 * state, so it shows or hides itself and the close icon. loadData then asks the billboard to load
 * an advert for the host fragment. findViews must run before loadData because both lateinit fields
 * are only assigned there. Tapping close collapses the whole row and then reports the close.
 */
package com.cyvaza.lib.square.v2.momentdetail.viewholder

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.viewholder.MageViewHolderForFragment
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState
import com.cyvaza.lib.square.v2.momentdetail.MomentDetailFragment
import com.cyvaza.libs.framework.advert.JYFBillBoardLayout
import com.cyvaza.libs.framework.listener.ActivityListener

class MomentDetailAdvertViewHolder : MageViewHolderForFragment<MomentDetailFragment, DynamicMainState> {

    private lateinit var billBoardLayout: JYFBillBoardLayout
    private lateinit var ivClose: ImageView

    companion object {
        @JvmField
        var LAYOUT_ID = R.layout.jy_square_moment_detail_item_advert
    }

    constructor(fragment: Fragment, itemView: View) : super(fragment, itemView) {

    }

    override fun loadData() {
        // The id comes through two safe calls, so it is null when the fragment or its current
        // model is missing.
        billBoardLayout.loadFragmentAdvertByKey(getFragment(), "249000_3", getFragment()?.currentModel?.dynamicId)
    }

    override fun findViews() {
        billBoardLayout = findViewById(R.id.billboard_layout) as JYFBillBoardLayout
        ivClose = findViewById(R.id.iv_close) as ImageView

        billBoardLayout.setAdvertShowStatusListener(object : JYFBillBoardLayout.AdvertShowStatusListener {
            // These callbacks hide only the billboard; the row itself keeps its layout params
            // until close is tapped.
            override fun onNoAdvert() {
                billBoardLayout.visibility = View.GONE
            }

            override fun onAdvertHidden() {
                billBoardLayout.visibility = View.GONE
            }

            override fun onAdvertShown() {
                billBoardLayout.visibility = View.VISIBLE
            }

            override fun onShowCloseChanged(showClose: Boolean) {
                if (showClose) {
                    ivClose.visibility = View.VISIBLE
                } else {
                    ivClose.visibility = View.GONE
                }
            }
        })


        ivClose.setOnClickListener(object : ActivityListener(), View.OnClickListener {
            override fun onViewClicked(view: View) {
                // The row is collapsed first, so it stays collapsed even if reporting the close
                // fails.
                setItemViewVisibility(false)
                billBoardLayout.reportCloseTraces()
            }
        })
    }

    // Hiding also collapses the item to zero size so it takes no room in the list.
    fun setItemViewVisibility(visible: Boolean) {
        // The cast requires the item to be attached through RecyclerView params; any other params
        // type throws here.
        var params = itemView.layoutParams as RecyclerView.LayoutParams

        if (visible) {
            // Fresh match-parent and wrap-content params replace the zeroed ones left by an
            // earlier hide.
            params = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.layoutParams = params
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE

            params.height = 0
            params.width = 0
        }

        // Reassigning the params is what makes the zeroed width and height from the hidden branch
        // take effect.
        itemView.layoutParams = params
    }
}
