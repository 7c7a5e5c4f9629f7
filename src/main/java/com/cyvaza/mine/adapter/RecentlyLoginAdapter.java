/*
 * Shows the recently logged-in user list from the shared RecentlyLoginDataManager singleton
 * instead of data passed to the adapter. The row count and each row's UserInfo are read from that
 * manager when RecyclerView asks, so its list must be updated before the adapter is refreshed.
 * Each RecentlyLoginViewHolder receives this adapter and the host activity.
 */
package com.cyvaza.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.mine.manager.RecentlyLoginDataManager;
import com.cyvaza.mine.viewholder.RecentlyLoginViewHolder;

/**
 * 最近登录列表适配器
 */
public class RecentlyLoginAdapter extends MageAdapterForActivity<UserInfo> {

    public RecentlyLoginAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // Read on every call; an empty manager gives an empty list.
        return RecentlyLoginDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecentlyLoginViewHolder) holder).setData(RecentlyLoginDataManager.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, RecentlyLoginViewHolder.LAYOUT_ID);
        return new RecentlyLoginViewHolder(this, activity, view);
    }
}
