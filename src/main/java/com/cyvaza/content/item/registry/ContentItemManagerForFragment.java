package com.cyvaza.content.item.registry;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

/** {@link ContentItemManager} for an adapter over a fragment: holders are made with the fragment. */
public class ContentItemManagerForFragment extends ContentItemManager {

    public RecyclerView.ViewHolder createViewHolder(MageAdapterForFragment<?> adapter, ViewGroup parent, int viewType) {
        return createViewHolder(adapter, adapter.getFragment(), parent, viewType);
    }
}
