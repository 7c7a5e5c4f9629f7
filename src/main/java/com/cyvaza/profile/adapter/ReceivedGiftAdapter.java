/*
 * Shows the received-gift list. Both the row count and each bound gift come from the
 * ReceivedGiftStore singleton, not from data held by the adapter, so the store has to hold the
 * gifts before the list is refreshed. Every row uses the one gift view-holder layout and gets its
 * gift in onBindViewHolder.
 */
package com.cyvaza.profile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.user.ReceiveOrSendGift;
import com.cyvaza.profile.adapter.viewholder.ReceivedGiftViewHolder;
import com.cyvaza.profile.store.ReceivedGiftStore;

/**
 * 这是收到的礼物的adapter
 */
public class ReceivedGiftAdapter extends MageAdapterForActivity<ReceiveOrSendGift> {

    public ReceivedGiftAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // An empty store gives zero rows, so nothing is bound.
        return ReceivedGiftStore.getInstance().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReceivedGiftViewHolder) holder).setData(ReceivedGiftStore.getInstance().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflateView(parent, ReceivedGiftViewHolder.LAYOUT_ID);
        return new ReceivedGiftViewHolder(activity, root);
    }
}
