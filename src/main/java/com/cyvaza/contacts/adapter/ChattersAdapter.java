/*
 * Feeds a RecyclerView of chatters straight from the ChatterManager singleton, which supplies both
 * the count and the item for each position. Every row is a ChattersViewHolder built with the
 * owning fragment. The adapter keeps no copy of the data, so changes in the manager appear when
 * the adapter is next notified.
 */
package com.cyvaza.contacts.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.contacts.adapter.viewholder.ChattersViewHolder;
import com.cyvaza.contacts.cache.ChatterManager;
import com.cyvaza.contacts.bean.ChatterUserInfo;

/**
 * 聊天的人
 */

public class ChattersAdapter extends MageAdapterForFragment<ChatterUserInfo> {

    public ChattersAdapter(@NonNull Fragment context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return ChatterManager.getInstance().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ChattersViewHolder.
        ChattersViewHolder viewHolder = (ChattersViewHolder) holder;
        viewHolder.setData(ChatterManager.getInstance().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, ChattersViewHolder.LAYOUT_ID);
        return new ChattersViewHolder(fragment, itemView);
    }
}
