/*
 * Binds UserProfileItem entries to OtherInfoCreditScoreItemViewHolder rows and passes this adapter
 * to each holder. It also exposes an editable flag, a rating style value starting at 0, and an end
 * flag set through setReachedEnd and read through isReachedEnd.
 */
package com.cyvaza.lib.profile.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.adapter.MageAdapterForActivity
import com.cyvaza.lib.profile.bean.UserProfile
import com.cyvaza.lib.profile.viewholder.OtherInfoCreditScoreItemViewHolder

class OtherInfoCreditScoreAdapter(activity: Activity) : MageAdapterForActivity<UserProfile.UserProfileItem>(activity) {
    /**
     * Defaults to false and can be changed by any code holding this adapter, including its item
     * holders.
     */
    var editable = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OtherInfoCreditScoreItemViewHolder(activity,
                getItemView(parent, OtherInfoCreditScoreItemViewHolder.LAYOUT_ID),
                this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OtherInfoCreditScoreItemViewHolder).setData(getItem(position))
    }

    override fun getItemCount(): Int {
        return dataCount
    }

    /** The rating bars' style (the default one). */
    var ratingStyle = 0

    /** Whether the last section has been bound. */
    private var ended = false

    /**
     * Sets the private flag that isReachedEnd returns, and it stays set until called again.
     */
    fun setReachedEnd(reached: Boolean) {
        ended = reached
    }

    /**
     * Returns false until setReachedEnd(true) has been called.
     */
    fun isReachedEnd(): Boolean = ended
}
