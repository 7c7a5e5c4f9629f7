package com.cyvaza.template.footer.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.content.item.registry.ContentItemManagerForFragment;

import syvelio.framework.adapter.MageAdapterForFragment;

/** {@link FooterItemManager} of JY_TP_Adapter002F: holders are made with the fragment. */
public class FooterItemManagerForFragment extends FooterItemManager {

    public FooterItemManagerForFragment() {
        super(new ContentItemManagerForFragment());
    }

    public RecyclerView.ViewHolder createViewHolder(MageAdapterForFragment<?> adapter, ViewGroup parent, int viewType) {
        return ((ContentItemManagerForFragment) rows).createViewHolder(adapter, parent, viewType);
    }
}
