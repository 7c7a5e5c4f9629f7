/*
 * Binds nullable SectionItem beans to RecyclerView rows owned by a fragment, and each row inflates
 * OtherInfoMomentItemViewHolder's layout.
 */
package com.cyvaza.lib.profile.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import syvelio.framework.adapter.MageAdapterForFragment

import com.cyvaza.lib.profile.viewholder.OtherInfoMomentItemViewHolder
import com.cyvaza.libs.framework.beans.SectionItem

class OtherInfoMomentAdapter(fragment: Fragment) : MageAdapterForFragment<SectionItem?>(fragment) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OtherInfoMomentItemViewHolder(
            fragment,
            inflateView(parent, OtherInfoMomentItemViewHolder.LAYOUT_ID)
        )
    }

    override fun getItemCount(): Int {
        return getDataSize()
    }

    /**
     * The element type allows null, so setData may receive null for a position and the holder has
     * to handle that case.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OtherInfoMomentItemViewHolder).setData(getItem(position))
    }
}
