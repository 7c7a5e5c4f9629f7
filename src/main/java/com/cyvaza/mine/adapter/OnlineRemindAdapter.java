/*
 * Shows the online-reminder user list from the shared OnlineRemindDataManager singleton instead of
 * data passed to the adapter. The row count and each row's UserInfo are read from that manager
 * when RecyclerView asks, so its list must be updated before the adapter is refreshed. Each
 * OnlineRemindViewHolder receives this adapter and the host activity.
 */
package com.cyvaza.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.mine.manager.OnlineRemindDataManager;
import com.cyvaza.mine.viewholder.OnlineRemindViewHolder;

/**
 * 在线提醒列表适配器
 */
public class OnlineRemindAdapter extends MageAdapterForActivity<UserInfo> {

    public OnlineRemindAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // Read on every call; an empty manager gives an empty list.
        return OnlineRemindDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OnlineRemindViewHolder) holder).setData(OnlineRemindDataManager.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, OnlineRemindViewHolder.LAYOUT_ID);
        return new OnlineRemindViewHolder(this, activity, view);
    }
}
