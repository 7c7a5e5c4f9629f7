/*
 * Binds SectionOption beans to RecyclerView rows for an activity. Every row inflates
 * OtherInfoCreditScoreItemThreeChildViewHolder's layout and receives the option at its position
 * through setData.
 */
package com.cyvaza.lib.profile.adapter

import android.app.Activity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import syvelio.framework.adapter.MageAdapterForActivity

import com.cyvaza.lib.profile.bean.UserProfile
import com.cyvaza.lib.profile.viewholder.OtherInfoCreditScoreItemThreeChildViewHolder

class OtherInfoCreditScoreItemThreeChildAdapter(activity: Activity) :
    MageAdapterForActivity<UserProfile.Section.SectionOption>(activity) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OtherInfoCreditScoreItemThreeChildViewHolder(
            activity,
            inflateView(parent, OtherInfoCreditScoreItemThreeChildViewHolder.LAYOUT_ID)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OtherInfoCreditScoreItemThreeChildViewHolder).setData(getItem(position))
    }

    /**
     * The row count is the size of the data held by the base adapter, so changing that data
     * changes how many rows are bound.
     */
    override fun getItemCount(): Int {
        return getDataSize()
    }
}
