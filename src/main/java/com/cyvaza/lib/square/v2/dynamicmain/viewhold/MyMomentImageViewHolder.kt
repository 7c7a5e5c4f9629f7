/*
 * Shows one of the user's own image moments in the small moment list. findViews shows the praise
 * view and the extra-content area and hides the location and bottom tools. loadData first runs the
 * base binding. It then builds an ImageTemplateSelector into additionContent from a copy of the
 * moment's images, routes image clicks to the base onImgClick, and calls build.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicImageInfo
import com.cyvaza.lib.square.v2.viewholdtemplate.listener.ImageClickListener
import com.cyvaza.lib.square.v2.viewholdtemplate.presenter.ImageTemplateSelector

class MyMomentImageViewHolder(fragment: Fragment, itemView: View) : MomentSmallListBaseViewHolder(fragment, itemView) {
    override fun loadData() {
        super.loadData()
        // The host fragment must be attached; the !! and the cast throw otherwise.
        val activity = fragment!!.activity as Activity
        baseImgInflatePresenter = ImageTemplateSelector(activity, additionContent, getImageInfo())
        baseImgInflatePresenter?.apply {
            // The click listener returns onImgClick's result, so the base handler decides whether
            // the click is intercepted.
            getRatioLayoutParams(object : ImageClickListener {
                override fun interceptClick(dynamicImageInfo: NDynamicImageInfo?, index: Int): Boolean {
                    return onImgClick(dynamicImageInfo, index)
                }
            })
            build()
        }

    }

    override fun findViews() {
        super.findViews()
        tvPraise.visibility = View.VISIBLE
        tvLocation.visibility = View.GONE
        bottomTools.visibility = View.GONE
        additionContent.visibility = View.VISIBLE
    }

    /**
     * 复制动态中的图片信息列表
     *
     * @return list
     */
    private fun getImageInfo(): ArrayList<NDynamicImageInfo> {
        // A new list is filled, so the template holds its own list; the image objects themselves
        // are the same ones the model holds.
        val list: ArrayList<NDynamicImageInfo> = arrayListOf()
        list.clear()
        for (i in 0 until (data as NSquareDynamicModel).imageInfos.size) {
            list.add((data as NSquareDynamicModel).imageInfos[i])
        }
        return list
    }

    /**
     * Replaced by a new selector on every loadData, so it always refers to the template for the
     * most recently bound data.
     */
    var baseImgInflatePresenter: ImageTemplateSelector? = null
}
