/*
 * Shows one of the user's own video moments. findViews shows the praise view and the extra-content
 * area and hides the location and bottom tools. loadData builds a VideoTemplate into
 * additionContent from the moment's videoInfo. It then passes the template's container to
 * setVideoLayout.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import com.cyvaza.lib.square.v2.viewholdtemplate.presenter.BaseImageTemplate
import com.cyvaza.lib.square.v2.viewholdtemplate.presenter.VideoTemplate

class MyMomentVideoViewHolder(fragment: Fragment, itemView: View) : MomentSmallListBaseViewHolder(fragment, itemView) {

    override fun loadData() {
        super.loadData()
        val activity = fragment.activity as Activity

        // The field is typed as BaseImageTemplate, so the next two lines cast it back to
        // VideoTemplate to reach build and container.
        presenter = VideoTemplate(activity, additionContent, (data as NSquareDynamicModel).videoInfo)
        (presenter as VideoTemplate).build()
        setVideoLayout((presenter as VideoTemplate).container)

    }


    override fun findViews() {
        super.findViews()
        tvPraise.visibility = View.VISIBLE
        tvLocation.visibility = View.GONE
        bottomTools.visibility = View.GONE
        additionContent.visibility = View.VISIBLE
    }

    private fun setVideoLayout(videoLayout: FrameLayout) {


    }

    /**
     * A new template is assigned on every loadData.
     */
    private var presenter: BaseImageTemplate? = null


}
