/*
 * Binds OtherProfileItem entries to MyInfoCreditScoreItemViewHolder rows, passing this adapter to
 * each holder. It also holds an editable flag, a fixed maximum rating of 5 and a private flag that
 * setLastItemShown sets. Rows are inflated from the holder's LAYOUT_ID, and the count comes from
 * dataCount.
 */
package com.cyvaza.lib.profile.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.adapter.MageAdapterForActivity
import com.cyvaza.lib.profile.bean.OtherProfileInfo
import com.cyvaza.lib.profile.viewholder.MyInfoCreditScoreItemViewHolder

class MyInfoCreditScoreAdapter(activity: Activity) : MageAdapterForActivity<OtherProfileInfo.OtherProfileItem>(activity) {
        /**
         * Defaults to false and is public, so any code holding this adapter, including each item
         * holder, can read or change it.
         */
        var editable = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyInfoCreditScoreItemViewHolder(activity,
                getItemView(parent, MyInfoCreditScoreItemViewHolder.LAYOUT_ID),
                this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyInfoCreditScoreItemViewHolder).setData(getItem(position))
    }

    override fun getItemCount(): Int {
        return dataCount
    }

    /** The rating bars' number of stars. */
    fun getMaxRating(): Int = 5

    /** Whether the last section has been bound. */
    private var lastItemShown = false

    /**
     * The private flag can be set only through this method.
     */
    fun setLastItemShown(shown: Boolean) {
        lastItemShown = shown
    }
}
