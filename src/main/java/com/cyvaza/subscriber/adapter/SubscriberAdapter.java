/*
 * Binds subscription rows to a RecyclerView, and every row is shown by a SubscriberViewHolder. The
 * adapter holds no list of its own: the count and row data are read from the SubscriberManager
 * singleton on each call, so changes to that manager appear only after the adapter is notified.
 */
package com.cyvaza.subscriber.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.subscriber.beans.SubscriberCell;
import com.cyvaza.subscriber.manager.SubscriberManager;
import com.cyvaza.subscriber.viewholder.SubscriberViewHolder;

public class SubscriberAdapter extends MageAdapterForActivity<SubscriberCell> {

    public SubscriberAdapter(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return SubscriberManager.getInstance().getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflateView(parent, SubscriberViewHolder.LAYOUT_ID);
        return new SubscriberViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubscriberViewHolder subscriberViewHolder = (SubscriberViewHolder) holder;
        // position indexes straight into the manager, so its contents must not change between
        // counting and binding without a notify.
        subscriberViewHolder.setData(SubscriberManager.getInstance().get(position));
    }

}
