package com.cyvaza.template.content.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

/** {@link ContentItemManager} of JY_TP_Adapter002F: holders are made with the fragment. */
public class ContentItemManagerForFragment extends ContentItemManager {

    public RecyclerView.ViewHolder createViewHolder(MageAdapterForFragment<?> adapter, ViewGroup parent, int viewType) {
        return createViewHolder(adapter, adapter.getFragment(), parent, viewType);
    }
}
