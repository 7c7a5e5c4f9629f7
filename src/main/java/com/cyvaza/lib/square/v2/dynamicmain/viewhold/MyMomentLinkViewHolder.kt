/*
 * Shows one of the user's own link moments. loadData loads the link image into ivLink without
 * animation and sets the link title. Tapping the link container parses the stored link JSON and
 * opens it through GoLink. findViews shows the link container and the praise view and hides the
 * location and bottom tools.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.welveto.lib_golink.GoLink
import com.bumptech.glide.Glide
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import org.json.JSONObject

class MyMomentLinkViewHolder(fragment: Fragment, itemView: View) : MomentSmallListBaseViewHolder(fragment, itemView) {

    override fun loadData() {
        super.loadData()
        val model = data as NSquareDynamicModel
        Glide.with(fragment)
                .load(model.linkInfo.imageUrl)
                .dontAnimate()
                .into(ivLink)
        tvLink.text = model.linkInfo.title

        linkContainer.setOnClickListener {
            try {
                // The JSON is read from the data bound at tap time. A parse or open error is only
                // printed, and the tap then does nothing.
                var jsonObject = JSONObject((data as NSquareDynamicModel).linkInfo.linkJson)
                GoLink.open(fragment.activity as Context,jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun findViews() {
        super.findViews()
        linkContainer.visibility= View.VISIBLE
        additionContent.visibility = View.GONE
        tvPraise.visibility = View.VISIBLE
        tvLocation.visibility = View.GONE
        bottomTools.visibility = View.GONE
        // This later assignment overrides the GONE set above, so additionContent ends up visible.
        additionContent.visibility = View.VISIBLE
    }


}
