/*
 * Shows the users who follow this account, reading the count and each item by position from the
 * FollowerCache singleton. Every row is a MyFollowerViewHolder built with the owning fragment
 * only, not with the adapter. The adapter holds no data of its own.
 */
package com.cyvaza.contacts.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.contacts.adapter.viewholder.MyFollowerViewHolder;
import com.cyvaza.contacts.cache.FollowerCache;
import com.cyvaza.contacts.bean.ChatterUserInfo;

/**
 * 关注我的人的Adapter
 */

public class MyFollowerAdapter extends MageAdapterForFragment<ChatterUserInfo> {

    public MyFollowerAdapter(@NonNull Fragment context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return FollowerCache.getInstance().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyFollowerViewHolder viewHolder = (MyFollowerViewHolder) holder;
        // The cast holds because onCreateViewHolder only creates MyFollowerViewHolder.
        viewHolder.setData(FollowerCache.getInstance().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, MyFollowerViewHolder.LAYOUT_ID);
        return new MyFollowerViewHolder(fragment, itemView);
    }
}
