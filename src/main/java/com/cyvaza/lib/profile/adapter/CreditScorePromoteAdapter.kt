/*
 * Binds ProfileSectionGroup items to CreditScorePromoteViewHolder rows, one per group, inflated
 * from the holder's LAYOUT_ID. Data comes from the base class's list through getItem, and the
 * count from dataCount.
 */
package com.cyvaza.lib.profile.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.adapter.MageAdapterForActivity
import com.cyvaza.lib.profile.bean.ProfileSection
import com.cyvaza.lib.profile.viewholder.CreditScorePromoteViewHolder

class CreditScorePromoteAdapter(activity: Activity) : MageAdapterForActivity<ProfileSection.ProfileSectionGroup>(activity) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unlike the sibling adapters, this holder gets only the activity and the view, not this
        // adapter.
        return CreditScorePromoteViewHolder(activity, getItemView(parent, CreditScorePromoteViewHolder.LAYOUT_ID))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CreditScorePromoteViewHolder).setData(getItem(position))
    }

    override fun getItemCount(): Int {
        return dataCount
    }
}
