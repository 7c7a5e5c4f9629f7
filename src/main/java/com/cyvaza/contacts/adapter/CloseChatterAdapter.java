/*
 * Lists chatters grouped under title rows, reading every entry by position from the
 * ChatterDataManager singleton. Each entry's rank doubles as its view type: rank 10 produces a
 * title row and any other rank a user row, and both holders receive this adapter and the fragment.
 * findPositionById finds a title row by comparing its initial with the given value.
 */
package com.cyvaza.contacts.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.contacts.adapter.viewholder.CloseChatterTitleViewHolder;
import com.cyvaza.contacts.adapter.viewholder.CloseChatterUserViewHolder;
import com.cyvaza.contacts.cache.ChatterDataManager;
import com.cyvaza.contacts.bean.ChatterUserInfo;

public class CloseChatterAdapter extends MageAdapterForFragment<ChatterUserInfo> {

    public CloseChatterAdapter(@NonNull Fragment context) {
        super(context);
    }

    /**
     * 查找标题项在列表里的位置，找不到返回-1
     */
    public int findPositionById(String unionId) {

        // A linear scan that returns the first rank-10 entry whose initial equals the argument, or
        // -1 when none matches; a title entry with a null initial would throw on the equals call.
        for (int i = 0; i < getItemCount(); i++) {
            if (ChatterDataManager.getInstance().get(i).rank == 10) {
                if (ChatterDataManager.getInstance().get(i).initial.equals(unionId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return ChatterDataManager.getInstance().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The rank is returned as is, so onCreateViewHolder sees 10 for title rows and the raw
        // rank for every other row.
        return ChatterDataManager.getInstance().get(position).rank;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Choosing by holder class mirrors the split in onCreateViewHolder, so a title holder
        // always gets a title entry.
        if (holder instanceof CloseChatterTitleViewHolder) {
            CloseChatterTitleViewHolder titleViewHolder = (CloseChatterTitleViewHolder) holder;
            titleViewHolder.setData(ChatterDataManager.getInstance().get(position));
        } else {
            CloseChatterUserViewHolder userViewHolder = (CloseChatterUserViewHolder) holder;
            userViewHolder.setData(ChatterDataManager.getInstance().get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The value 10 must stay in step with the rank check in findPositionById, or titles would
        // be built as user rows.
        if (viewType == 10) {
            View titleView = inflateView(parent, CloseChatterTitleViewHolder.LAYOUT_ID);
            return new CloseChatterTitleViewHolder(this, fragment, titleView);
        } else {
            View userView = inflateView(parent, CloseChatterUserViewHolder.LAYOUT_ID);
            return new CloseChatterUserViewHolder(this, fragment, userView);
        }
    }
}
