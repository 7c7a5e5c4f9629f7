/*
 * Binds a list of ProfileBaseItem entries to CreditScoreItemTwoChildBaseViewHolder rows inflated
 * from that holder's LAYOUT_ID. Each holder receives the activity and this adapter, and the item
 * count is the base class's dataCount.
 */
package com.cyvaza.lib.profile.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.adapter.MageAdapterForActivity
import com.cyvaza.lib.profile.bean.ProfileBase
import com.cyvaza.lib.profile.viewholder.CreditScoreItemTwoChildBaseViewHolder

class CreditScoreItemTwoChildBaseAdapter(activity: Activity) : MageAdapterForActivity<ProfileBase.ProfileBaseItem>(activity) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The adapter passes itself to the holder, so holder code can reach this adapter's list.
        return CreditScoreItemTwoChildBaseViewHolder(activity,
                getItemView(parent, CreditScoreItemTwoChildBaseViewHolder.LAYOUT_ID),
                this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CreditScoreItemTwoChildBaseViewHolder).setData(getItem(position))
    }

    override fun getItemCount(): Int {
        return dataCount
    }
}
