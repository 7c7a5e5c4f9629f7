/*
 * Binds best-choice entries (MsgGroup) to a RecyclerView using the same two row holders as the
 * subscription detail list. The count, view type and row data all come from the BestChoiceManager
 * singleton on each call. The adapter therefore shows whatever the manager held at the last
 * notify.
 */
package com.cyvaza.subscriber.bestchoice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.subscriber.beans.MsgGroup;
import com.cyvaza.subscriber.bestchoice.manager.BestChoiceManager;
import com.cyvaza.subscriber.viewholder.SubscriberDetailTextViewHolder;
import com.cyvaza.subscriber.viewholder.SubscriberDetailViewHolder;

public class BestChoiceAdapter extends MageAdapterForActivity<MsgGroup> {
    public BestChoiceAdapter(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return BestChoiceManager.getInstance().getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry's own viewType field becomes the RecyclerView view type that
        // onCreateViewHolder switches on.
        return BestChoiceManager.getInstance().get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MageViewHolderForActivity holder = null;
        // 0 gives the text-only row; every other value, for example 2, gives the full view row.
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
        SubscriberDetailViewHolder viewHolder = (SubscriberDetailViewHolder) holder;
        // position indexes directly into the manager's current entries.
        viewHolder.setData(BestChoiceManager.getInstance().get(position));
    }
}
