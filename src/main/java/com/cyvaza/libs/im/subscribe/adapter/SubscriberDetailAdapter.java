/*
 * Binds one subscription's detail entries, choosing between a text layout and a card layout for
 * each entry. getItemViewType reads each SubscriberDetail's viewType from the
 * SubscriberDetailManager singleton, and onCreateViewHolder turns that value into a holder. The
 * item count and the data for binding come from the same manager, so the adapter keeps no list of
 * its own.
 */
package com.cyvaza.libs.im.subscribe.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.libs.im.subscribe.b.SubscriberDetailManager;
import com.cyvaza.libs.im.subscribe.beans.SubscriberDetail;
import com.cyvaza.libs.im.subscribe.viewholder.SubscriberDetailTextViewHolder;
import com.cyvaza.libs.im.subscribe.viewholder.SubscriberDetailViewHolder;

/**
 * 预约关注订阅的子详情列表的Adapter
 */

public class SubscriberDetailAdapter extends MageAdapterForActivity<SubscriberDetail> {

    public SubscriberDetailAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MageViewHolderForActivity<Activity, SubscriberDetail> holder;

        // Only TYPE_TEXT gets the text holder; any other value falls through to the card holder.
        // For example, viewType 0 yields SubscriberDetailTextViewHolder, while 1 or 5 yields
        // SubscriberDetailViewHolder.
        if (viewType == SubscriberDetail.TYPE_TEXT) {
            View root = inflateView(parent, SubscriberDetailTextViewHolder.LAYOUT_ID_TEXT);
            holder = new SubscriberDetailTextViewHolder(activity, root);
        } else {
            View root = inflateView(parent, SubscriberDetailViewHolder.LAYOUT_ID_VIEW);
            holder = new SubscriberDetailViewHolder(activity, root);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubscriberDetailViewHolder) holder).setData(
                SubscriberDetailManager.getInstance().get(position));
    }

    @Override
    public int getItemCount() {
        return SubscriberDetailManager.getInstance().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored viewType unchanged, so an entry left at its default gets TYPE_VIEW.
        return SubscriberDetailManager.getInstance().get(position).viewType;
    }
}
