/*
 * Shows the users this account follows, reading the count and each item by position from the
 * FollowCache singleton. Every row is a MyFollowViewHolder given this adapter and the owning
 * fragment. No data is held in the adapter itself.
 */
package com.cyvaza.contacts.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.contacts.adapter.viewholder.MyFollowViewHolder;
import com.cyvaza.contacts.cache.FollowCache;
import com.cyvaza.framework.beans.user.UserInfo;

/**
 * 我关注的人
 */

public class MyFollowAdapter extends MageAdapterForFragment<UserInfo> {

    public MyFollowAdapter(@NonNull Fragment context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return FollowCache.getInstance().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyFollowViewHolder.
        MyFollowViewHolder viewHolder = (MyFollowViewHolder) holder;
        viewHolder.setData(FollowCache.getInstance().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, MyFollowViewHolder.LAYOUT_ID);
        // Unlike ChattersAdapter, the holder is also handed this adapter.
        return new MyFollowViewHolder(this, fragment, itemView);
    }
}
