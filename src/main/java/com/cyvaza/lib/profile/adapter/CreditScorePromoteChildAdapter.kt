/*
 * Binds the ProfileSectionEntry items of one group to CreditScorePromoteChildViewHolder rows
 * inflated from the holder's LAYOUT_ID. setEntries loads the list into the base class, where
 * getItem and dataCount read it for binding and counting.
 */
package com.cyvaza.lib.profile.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.adapter.MageAdapterForActivity
import com.cyvaza.lib.profile.bean.ProfileSection
import com.cyvaza.lib.profile.viewholder.CreditScorePromoteChildViewHolder

class CreditScorePromoteChildAdapter(activity: Activity) : MageAdapterForActivity<ProfileSection.ProfileSectionGroup.ProfileSectionEntry>(activity) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CreditScorePromoteChildViewHolder(activity, getItemView(parent, CreditScorePromoteChildViewHolder.LAYOUT_ID))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CreditScorePromoteChildViewHolder).setData(getItem(position))
    }

    override fun getItemCount(): Int {
        return dataCount
    }

    /** The group's entries (setDataList). */
    fun setEntries(entries: ArrayList<ProfileSection.ProfileSectionGroup.ProfileSectionEntry>?) {
        // The list, or null, is passed unchanged to the base class's setDataList.
        setDataList(entries)
    }
}
