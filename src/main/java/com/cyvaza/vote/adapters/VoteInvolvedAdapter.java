/*
 * Lists the items held in the InvolvedCache singleton, one VoteInvolvedViewHolder per item. The
 * cache is read on every count and bind, so the rows follow whatever the cache holds when
 * RecyclerView asks.
 */
package com.cyvaza.vote.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.vote.beans.RelationSelfBean;
import com.cyvaza.vote.cache.InvolvedCache;
import com.cyvaza.vote.viewholders.VoteInvolvedViewHolder;

public class VoteInvolvedAdapter extends MageAdapterForActivity<RelationSelfBean> {

    public VoteInvolvedAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {

        // Both a null list and an empty list give zero rows, and the null check runs first.
        if (InvolvedCache.getInstance().getDataList() == null || InvolvedCache.getInstance().getDataSize() == 0) {
            return 0;
        } else {
            return InvolvedCache.getInstance().getDataSize();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoteInvolvedViewHolder holder1 = (VoteInvolvedViewHolder) holder;
        holder1.setData(InvolvedCache.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, VoteInvolvedViewHolder.LAYOUT_ID);
        return new VoteInvolvedViewHolder(activity, view);
    }
}
