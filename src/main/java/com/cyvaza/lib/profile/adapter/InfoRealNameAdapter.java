/*
 * Shows a fragment's list of Integer values, one InfoRealNameItemViewHolder per value. The adapter
 * only inflates the row layout and passes each integer on, so the holder decides what the value
 * looks like.
 */
package com.cyvaza.lib.profile.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.profile.viewholder.InfoRealNameItemViewHolder;

public class InfoRealNameAdapter extends MageAdapterForFragment<Integer> {

    public InfoRealNameAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses one layout, so viewType plays no part.
        return new InfoRealNameItemViewHolder(getFragment(), inflateView(parent, InfoRealNameItemViewHolder.LAYOUT_ID));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((InfoRealNameItemViewHolder) holder).setData(getItem(position));
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

}
