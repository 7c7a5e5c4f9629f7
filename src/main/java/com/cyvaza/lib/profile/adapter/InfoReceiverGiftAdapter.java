/*
 * Binds a fragment's JYFGiftBean list to rows of InfoReceiverGiftItemViewHolder, one row per bean
 * in list order, with a single view type.
 */
package com.cyvaza.lib.profile.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.profile.viewholder.InfoReceiverGiftItemViewHolder;
import com.cyvaza.libs.framework.beans.JYFGiftBean;

public class InfoReceiverGiftAdapter extends MageAdapterForFragment<JYFGiftBean> {

    public InfoReceiverGiftAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoReceiverGiftItemViewHolder(getFragment(), inflateView(parent, InfoReceiverGiftItemViewHolder.LAYOUT_ID));
    }

    /**
     * The unchecked cast holds because onCreateViewHolder only ever creates
     * InfoReceiverGiftItemViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InfoReceiverGiftItemViewHolder) holder).setData(getItem(position));
    }

    @Override
    public int getItemCount() {
        // The row count equals the number of beans held by the base adapter.
        return getDataSize();
    }

}
