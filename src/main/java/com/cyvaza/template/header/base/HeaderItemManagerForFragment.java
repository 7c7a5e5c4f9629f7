package com.cyvaza.template.header.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.content.item.registry.ContentItemManagerForFragment;

import syvelio.framework.adapter.MageAdapterForFragment;

/** {@link HeaderItemManager} of JY_TP_Adapter002F: holders are made with the fragment. */
public class HeaderItemManagerForFragment extends HeaderItemManager {

    public HeaderItemManagerForFragment() {
        super(new ContentItemManagerForFragment());
    }

    public RecyclerView.ViewHolder createViewHolder(MageAdapterForFragment<?> adapter, ViewGroup parent, int viewType) {
        return ((ContentItemManagerForFragment) rows).createViewHolder(adapter, parent, viewType);
    }
}
