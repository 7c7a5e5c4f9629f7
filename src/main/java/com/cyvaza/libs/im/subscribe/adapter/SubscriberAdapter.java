/*
 * Binds the subscription list to a RecyclerView, using one row layout for every position. The
 * adapter keeps no list of its own: the item count and each row's SubscriberCell both come from
 * the SubscriberCellManager singleton, read afresh on each call.
 */
package com.cyvaza.libs.im.subscribe.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.libs.im.subscribe.b.SubscriberCellManager;
import com.cyvaza.libs.im.subscribe.beans.SubscriberCell;
import com.cyvaza.libs.im.subscribe.viewholder.SubscriberViewHolder;

/**
 * 预约关注订阅列表的adapter
 */

public class SubscriberAdapter extends MageAdapterForActivity<SubscriberCell> {

    public SubscriberAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflateView(parent, SubscriberViewHolder.LAYOUT_ID);
        // Every row uses the same holder type, so viewType is ignored here.
        return new SubscriberViewHolder(activity, root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubscriberViewHolder) holder).setData(SubscriberCellManager.getInstance().get(position));
    }

    @Override
    public int getItemCount() {
        return SubscriberCellManager.getInstance().size();
    }
}
