/*
 * Lists new contacts, reading the count and each item by position from the NewContactCache
 * singleton. Every row is a NewContactViewHolder built with the owning fragment. The adapter holds
 * no data, so it only reflects cache changes once it is notified.
 */
package com.cyvaza.contacts.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.contacts.adapter.viewholder.NewContactViewHolder;
import com.cyvaza.contacts.cache.NewContactCache;
import com.cyvaza.contacts.bean.ChatterUserInfo;

/**
 * 新缘分的ListAdapter
 */

public class NewContactAdapter extends MageAdapterForFragment<ChatterUserInfo> {

    public NewContactAdapter(@NonNull Fragment context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return NewContactCache.getInstance().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewContactViewHolder viewHolder = (NewContactViewHolder) holder;
        // The position is used directly as the cache index, because this list has no header row.
        viewHolder.setData(NewContactCache.getInstance().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, NewContactViewHolder.LAYOUT_ID);
        return new NewContactViewHolder(fragment, itemView);
    }
}
