/*
 * Binds SectionAuthItem beans to RecyclerView rows for an activity, using one row type throughout.
 * Each row inflates OtherInfoCreditScoreItemOneViewHolder's layout, and binding hands the item at
 * that position to the holder's setData.
 */
package com.cyvaza.lib.profile.adapter

import android.app.Activity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import syvelio.framework.adapter.MageAdapterForActivity

import com.cyvaza.lib.profile.bean.UserProfile
import com.cyvaza.lib.profile.viewholder.OtherInfoCreditScoreItemOneViewHolder

class OtherInfoCreditScoreItemOneAdapter(activity: Activity) : MageAdapterForActivity<UserProfile.Section.AuthGroup.SectionAuthItem>(activity) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OtherInfoCreditScoreItemOneViewHolder(activity, inflateView(parent, OtherInfoCreditScoreItemOneViewHolder.LAYOUT_ID))
    }

    /**
     * The cast holds because onCreateViewHolder creates only this holder type and ignores
     * viewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OtherInfoCreditScoreItemOneViewHolder).setData(getItem(position))
    }

    override fun getItemCount(): Int {
        return getDataSize()
    }
}
