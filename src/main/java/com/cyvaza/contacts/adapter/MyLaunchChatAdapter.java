/*
 * Lists chats the user started, taken from LaunchChatCache, with one advert row fixed at position
 * 0 ahead of them. The count is the cache size plus one, so an empty cache still shows the advert.
 * Positions after the first are shifted down by one to reach cache indices.
 */
package com.cyvaza.contacts.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.contacts.adapter.viewholder.MyLaunchChatAdvertViewHolder;
import com.cyvaza.contacts.adapter.viewholder.MyLaunchChatViewHolder;
import com.cyvaza.contacts.cache.LaunchChatCache;
import com.cyvaza.contacts.bean.MyLaunchChatBean;

public class MyLaunchChatAdapter extends MageAdapterForFragment<MyLaunchChatBean> {

    /**
     * The view type for the single advert row at position 0.
     */
    public static int ADVERT_VIEW_TYPE = 0;

    public static int ITEM_VIEW_TYPE = 1;

    public MyLaunchChatAdapter(@NonNull Fragment context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the advert row; a cache of 3 chats gives 4 rows.
        return LaunchChatCache.getInstance().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ADVERT_VIEW_TYPE;
        } else {
            return ITEM_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyLaunchChatAdvertViewHolder) {
            MyLaunchChatAdvertViewHolder viewHolder = (MyLaunchChatAdvertViewHolder) holder;
            // The advert row carries no data of its own, so it is bound with null.
            viewHolder.setData(null);
        } else {
            MyLaunchChatViewHolder viewHolder = (MyLaunchChatViewHolder) holder;
            // Row 1 maps to cache index 0; with 3 cached chats, rows 1 to 3 map to indices 0 to 2.
            viewHolder.setData(LaunchChatCache.getInstance().get(position - 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ADVERT_VIEW_TYPE) {
            View itemView = inflateView(parent, MyLaunchChatAdvertViewHolder.LAYOUT_ID);
            return new MyLaunchChatAdvertViewHolder(fragment, itemView);
        } else {
            View itemView = inflateView(parent, MyLaunchChatViewHolder.LAYOUT_ID);
            MyLaunchChatViewHolder viewHolder = new MyLaunchChatViewHolder(fragment, itemView);
            // Chat holders get this adapter through a setter after construction, while the advert
            // holder gets only the fragment.
            viewHolder.setAdapter(this);
            return viewHolder;
        }
    }
}
