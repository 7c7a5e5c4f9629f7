/*
 * Feeds one ranking list from the CharmTodayDataHelper singleton, reading the count and each item
 * from it on every call instead of keeping a copy. The singleton must therefore be updated before
 * the adapter is told that the data changed. Every row, whatever its view type, is a
 * CharmUserViewHolder bound to the UserInfo at that position.
 */
package com.cyvaza.charm.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.charm.data.CharmTodayDataHelper;
import com.cyvaza.charm.viewholder.CharmUserViewHolder;
import com.cyvaza.framework.beans.user.UserInfo;

/**
 * 魅力榜-今日榜的Adapter
 */

public class CharmTodayListAdapter extends MageAdapterForFragment<UserInfo> {


    public CharmTodayListAdapter(@NonNull Fragment c) {
        super(c);
    }

    @Override
    public int getItemCount() {
        return CharmTodayDataHelper.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Rows of any other holder type are left unbound.
        if (holder instanceof CharmUserViewHolder) {
            ((CharmUserViewHolder) holder).setData(CharmTodayDataHelper.getInstance().getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            // 普通数据的样式
            default:

                View userView = inflateView(parent, CharmUserViewHolder.LAYOUT_ID);
                return new CharmUserViewHolder(fragment, userView);
        }
    }
}
