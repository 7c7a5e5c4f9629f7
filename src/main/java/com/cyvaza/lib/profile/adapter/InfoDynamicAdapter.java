/*
 * Feeds a fragment-hosted RecyclerView with a list of strings, one InfoDynamicItemViewHolder per
 * entry: onCreateViewHolder inflates the holder's LAYOUT_ID layout with the fragment, and
 * onBindViewHolder hands the string at the bound position to setData.
 */
package com.cyvaza.lib.profile.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.profile.viewholder.InfoDynamicItemViewHolder;

/**
 * 动态图标adapter
 */
public class InfoDynamicAdapter extends MageAdapterForFragment<String> {

    public InfoDynamicAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InfoDynamicItemViewHolder)holder).setData(getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets this same holder class, which is why onBindViewHolder can cast
        // without checking.
        return new InfoDynamicItemViewHolder(getFragment(),inflateView(parent, InfoDynamicItemViewHolder.LAYOUT_ID));
    }
}
