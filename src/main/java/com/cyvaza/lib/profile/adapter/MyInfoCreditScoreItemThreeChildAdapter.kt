/*
 * Binds OtherProfileOption items to MyInfoCreditScoreItemThreeChildViewHolder rows. The rows are
 * always inflated from that holder's LAYOUT_ID, while the layout value given to the constructor is
 * passed on to every holder.
 */
package com.cyvaza.lib.profile.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.adapter.MageAdapterForActivity
import com.cyvaza.lib.profile.bean.OtherProfileInfo
import com.cyvaza.lib.profile.viewholder.MyInfoCreditScoreItemThreeChildViewHolder

/**
 * Because layout is a var, a change affects only holders created afterwards; existing holders keep
 * the value they were given.
 */
class MyInfoCreditScoreItemThreeChildAdapter(activity: Activity, var layout: Int) : MageAdapterForActivity<OtherProfileInfo.OtherProfileItem.OtherProfileOption>(activity) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyInfoCreditScoreItemThreeChildViewHolder(activity,
                getItemView(parent, MyInfoCreditScoreItemThreeChildViewHolder.LAYOUT_ID),
                layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyInfoCreditScoreItemThreeChildViewHolder).setData(getItem(position))
    }

    override fun getItemCount(): Int {
        return dataCount
    }
}
