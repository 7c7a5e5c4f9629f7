package com.cyvaza.adventure.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.adventure.store.OfferRewardStore;
import com.cyvaza.templates.adapter.adapter002.JY_TP_Adapter002F;

/**
 * The offer tasks list: the pushed offers' header above the tasks, a system task (no owner) as row
 * type 0, a user's task as type 1; a tapped task row is told to the list's listener.
 */
class OfferRewardListBuilder extends JY_TP_Adapter002F {

    private final OfferRewardFragment page;

    OfferRewardListBuilder(@NonNull Fragment fragment, @NonNull OfferRewardFragment page) {
        super(fragment);
        this.page = page;
    }

    @Override
    public int getContentViewType(int position) {
        return OfferRewardStore.getInstance().get(position).getTaskId() == 0 ? 0 : 1;
    }

    /** The header row shows the offers pushed to the user. */
    @Override
    public Object getHeaderData(int position) {
        return page.tasks;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final int row = position - getHeaderCount();
        if (row >= 0 && getListener() != null) {
            holder.itemView.setOnClickListener(v -> getListener().onItemClick(row));
        }
    }
}
