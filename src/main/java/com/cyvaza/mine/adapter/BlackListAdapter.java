/*
 * Shows the blocked-user list from the shared BlackListDataManager singleton instead of data
 * passed to the adapter. The row count and each row's UserInfo are read from that manager when
 * RecyclerView asks, so the manager's list must be updated before the adapter is told to refresh.
 * Each BlackListViewHolder receives this adapter and the host activity.
 */
package com.cyvaza.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.mine.manager.BlackListDataManager;
import com.cyvaza.mine.viewholder.BlackListViewHolder;

/**
 * 黑名单列表适配器
 */
public class BlackListAdapter extends MageAdapterForActivity<UserInfo> {

    public BlackListAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // Read on every call; an empty manager gives an empty list.
        return BlackListDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BlackListViewHolder) holder).setData(BlackListDataManager.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, BlackListViewHolder.LAYOUT_ID);
        return new BlackListViewHolder(this, activity, view);
    }
}
