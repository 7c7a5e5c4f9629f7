/*
 * Binds a subscription's detail entries (MsgGroup) to a RecyclerView, reading both the count and
 * each entry from the SubscriberDetailManager singleton rather than from a local list. Each
 * entry's viewType field picks its row layout and holder type. The manager must therefore be
 * updated and the adapter notified together.
 */
package com.cyvaza.subscriber.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.subscriber.beans.MsgGroup;
import com.cyvaza.subscriber.manager.SubscriberDetailManager;
import com.cyvaza.subscriber.viewholder.SubscriberDetailTextViewHolder;
import com.cyvaza.subscriber.viewholder.SubscriberDetailViewHolder;

public class SubscriberDetailAdapter extends MageAdapterForActivity<MsgGroup> {

    public SubscriberDetailAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return SubscriberDetailManager.getInstance().getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The viewType stored on each MsgGroup becomes RecyclerView's view type, which then
        // chooses the holder in onCreateViewHolder.
        return SubscriberDetailManager.getInstance().get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MageViewHolderForActivity holder = null;
        // 0 selects the text-only row; any other value, such as 1 or -1, selects the full view
        // row.
        if (viewType == 0) {
            View view = inflateView(parent, SubscriberDetailTextViewHolder.LAYOUT_ID_TEXT);
            holder = new SubscriberDetailTextViewHolder(activity, view);
        } else {
            View view = inflateView(parent, SubscriberDetailViewHolder.LAYOUT_ID_VIEW);
            holder = new SubscriberDetailViewHolder(activity, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubscriberDetailViewHolder detailViewHolder = (SubscriberDetailViewHolder) holder;
        detailViewHolder.setData(SubscriberDetailManager.getInstance().get(position));

    }
}
