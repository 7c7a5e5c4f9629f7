/*
 * Lists JYFUserTagGroup entries for a fragment, with one InfoInterestItemViewHolder per group and
 * no view types. The row count follows the adapter's data size, and setTagGroups feeds the list
 * through setData.
 */
package com.cyvaza.lib.profile.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.profile.viewholder.InfoInterestItemViewHolder;
import com.cyvaza.libs.framework.beans.JYFUserTagGroup;

public class InfoInterestTagAdapter extends MageAdapterForFragment<JYFUserTagGroup> {

    public InfoInterestTagAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout and holder.
        return new InfoInterestItemViewHolder(getFragment(), inflateView(parent, InfoInterestItemViewHolder.LAYOUT_ID));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((InfoInterestItemViewHolder) holder).setData(getItem(position));
    }

    @Override
    public int getItemCount() {
        // The count comes from the base adapter's data, so rows appear only once data has been
        // set.
        return getDataSize();
    }

    /** The interest groups shown ({@link #setData}). */
    public void setTagGroups(java.util.ArrayList<JYFUserTagGroup> groups) {
        setData(groups);
    }
}
