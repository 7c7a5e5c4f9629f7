package com.cyvaza.adventure.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.templates.adapter.adapter001.JY_TP_Adapter001F;
import com.cyvaza.pages.template.list.view.ListPageView;

/** The seek tasks list (one kind of row); page is its list page; a tapped row is told to the list's listener. */
class SeekRewardListBuilder extends JY_TP_Adapter001F {

    final ListPageView page;

    SeekRewardListBuilder(@NonNull Fragment fragment, @NonNull ListPageView page) {
        super(fragment);
        this.page = page;
    }

    @Override
    public int getContentViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getListener() != null) {
            holder.itemView.setOnClickListener(v -> getListener().onItemClick(holder.getAdapterPosition()));
        }
    }
}
