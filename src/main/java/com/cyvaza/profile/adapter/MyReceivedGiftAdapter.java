/*
 * Shows received gifts from the MyReceivedGiftStore singleton in a RecyclerView: the row count and
 * each bound item come from that store by position, and every row is a MyReceivedGiftViewHolder
 * created with the hosting fragment.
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
import com.cyvaza.profile.cache.MyReceivedGiftStore;

/**
 * 描述:收到的礼物列表
 */
public class MyReceivedGiftAdapter extends MageAdapterForFragment<ReceiveOrSendGift> {
    public MyReceivedGiftAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        // An empty store yields an empty list; the store must change before the adapter is
        // notified.
        return MyReceivedGiftStore.getInstance().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyReceivedGiftViewHolder) holder).setData(MyReceivedGiftStore.getInstance().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, MyReceivedGiftViewHolder.LAYOUT_ID);
        return new MyReceivedGiftViewHolder(fragment, view);
    }
}
