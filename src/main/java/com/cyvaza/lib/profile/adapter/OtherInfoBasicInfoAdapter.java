/*
 * Renders a fragment's TagGroupInfo list with each group in its own
 * OtherInfoBasicInfoItemViewHolder row, in list order and with one view type.
 */
package com.cyvaza.lib.profile.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.profile.viewholder.OtherInfoBasicInfoItemViewHolder;
import com.cyvaza.libs.framework.beans.TagGroupInfo;

public class OtherInfoBasicInfoAdapter extends MageAdapterForFragment<TagGroupInfo> {

    public OtherInfoBasicInfoAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OtherInfoBasicInfoItemViewHolder(getFragment(), inflateView(parent, OtherInfoBasicInfoItemViewHolder.LAYOUT_ID));
    }

    /**
     * The cast holds because every holder comes from onCreateViewHolder, which builds only this
     * class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OtherInfoBasicInfoItemViewHolder) holder).setData(getItem(position));
    }

    @Override

    public int getItemCount() {
        // The count equals the base adapter's data size, so an empty list draws no rows.
        return getDataSize();
    }

}
