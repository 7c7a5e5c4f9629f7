/*
 * Shows the users who like me from the shared WhoLikeMeDataManager singleton, with each row bound
 * to a LikeMeUserInfo. The row count and items are read from that manager when RecyclerView asks,
 * so its list must be updated before the adapter is refreshed. Unlike the user-list adapters, the
 * holder receives only the activity and not this adapter.
 */
package com.cyvaza.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.mine.manager.WhoLikeMeDataManager;
import com.cyvaza.mine.bean.LikeMeUserInfo;
import com.cyvaza.mine.viewholder.WhoLikeMeViewHolder;

/**
 * 谁喜欢我列表
 */
public class WhoLikeMeAdapter extends MageAdapterForActivity<LikeMeUserInfo> {

    public WhoLikeMeAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // Read on every call; an empty manager gives an empty list.
        return WhoLikeMeDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((WhoLikeMeViewHolder) holder).setData(WhoLikeMeDataManager.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, WhoLikeMeViewHolder.LAYOUT_ID);
        return new WhoLikeMeViewHolder(activity, view);
    }
}
