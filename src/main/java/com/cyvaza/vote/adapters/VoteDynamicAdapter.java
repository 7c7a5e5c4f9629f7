/*
 * Binds rows for a RecyclerView by reading the count and each item from the VoteDynamicManager
 * singleton, not from the adapter's own data. Each row uses a VoteDynamicViewHolder built from
 * that holder's layout.
 */
package com.cyvaza.vote.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.vote.beans.VoteDynamicBean;
import com.cyvaza.vote.cache.VoteDynamicManager;
import com.cyvaza.vote.viewholders.VoteDynamicViewHolder;

public class VoteDynamicAdapter extends MageAdapterForActivity<VoteDynamicBean> {

    public VoteDynamicAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {

        // A null list or a size of 0 both give no rows. The null check comes first, so a null list
        // does not reach the size lookup.
        if (VoteDynamicManager.getInstance().getDataList() == null || VoteDynamicManager.getInstance().getDataSize() == 0) {
            return 0;
        } else {
            return VoteDynamicManager.getInstance().getDataSize();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoteDynamicViewHolder holder1 = (VoteDynamicViewHolder) holder;
        holder1.setData(VoteDynamicManager.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, VoteDynamicViewHolder.LAYOUT_ID);
        return new VoteDynamicViewHolder(activity, view);
    }
}
