/*
 * Shows sent gifts from the MySendGiftStore singleton in a RecyclerView, reusing
 * MyReceivedGiftViewHolder and its layout for every row; the count and each bound item come from
 * that store by position.
 */
package com.cyvaza.profile.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.framework.beans.user.ReceiveOrSendGift;
import com.cyvaza.profile.adapter.viewholder.MyReceivedGiftViewHolder;
import com.cyvaza.profile.cache.MySendGiftStore;

/**
 * 描述:我送出的礼物列表
 */
public class MySendGiftAdapter extends MageAdapterForFragment<ReceiveOrSendGift> {
    public MySendGiftAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        // No rows while the store is empty.
        return MySendGiftStore.getInstance().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyReceivedGiftViewHolder) holder).setData(MySendGiftStore.getInstance().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same holder class and layout as the received-gift list, so both lists share one row
        // design.
        View view = inflate(parent, MyReceivedGiftViewHolder.LAYOUT_ID);
        return new MyReceivedGiftViewHolder(fragment, view);
    }
}
