/*
 * Binds OtherProfileGroupEntry items to MyInfoCreditScoreItemOneViewHolder rows inflated from that
 * holder's LAYOUT_ID. The holder receives only the activity and the view. getItem supplies each
 * row's data and dataCount supplies the count, both from the base class's list.
 */
package com.cyvaza.lib.profile.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.adapter.MageAdapterForActivity
import com.cyvaza.lib.profile.bean.OtherProfileInfo
import com.cyvaza.lib.profile.viewholder.MyInfoCreditScoreItemOneViewHolder

class MyInfoCreditScoreItemOneAdapter(activity: Activity) : MageAdapterForActivity<OtherProfileInfo.OtherProfileItem.OtherProfileGroup.OtherProfileGroupEntry>(activity) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyInfoCreditScoreItemOneViewHolder(activity, getItemView(parent, MyInfoCreditScoreItemOneViewHolder.LAYOUT_ID))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyInfoCreditScoreItemOneViewHolder).setData(getItem(position))
    }

    override fun getItemCount(): Int {
        return dataCount
    }
}
