/*
 * Shows a list of users from the DoubanSameFunsStore singleton in a RecyclerView, taking the count
 * and each bound item from that store by position and inflating one DoubanSameFunsHolder layout
 * for every row, so the store has to be updated before the adapter is notified.
 */
package com.cyvaza.profile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.profile.adapter.viewholder.DoubanSameFunsHolder;
import com.cyvaza.profile.bean.DoubanSameFunsUserInfo;
import com.cyvaza.profile.cache.DoubanSameFunsStore;

/**
 * 相同的粉丝列表适配器
 */

public class DoubanSameFunsAdapter extends MageAdapterForActivity<DoubanSameFunsUserInfo> {

    public DoubanSameFunsAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // An empty store yields no rows.
        return DoubanSameFunsStore.getInstance().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DoubanSameFunsHolder) holder).setData(DoubanSameFunsStore.getInstance().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, DoubanSameFunsHolder.LAYOUT_ID);
        return new DoubanSameFunsHolder(activity, view);
    }
}
