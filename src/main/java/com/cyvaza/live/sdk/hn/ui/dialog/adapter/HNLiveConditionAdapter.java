/*
 * Shows a list of start conditions as rows, each a title and an action button. The constructor
 * copies the given items into the adapter's own list, and that list alone drives the row count and
 * binding. Each bound row reads one item's title, action text and status. Rows with status 1 are
 * drawn as done and greyed out; all others get a light background and a click handler built from
 * this adapter and the row position.
 */
package com.cyvaza.live.sdk.hn.ui.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.dialog.model.LiveConditionInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for live start condition item.
 */
public class HNLiveConditionAdapter extends RecyclerView.Adapter{

    public static final int ITEM_LAYOUT = R.layout.live_hn_live_start_condition_item;

    List<LiveConditionInfo.ConditionItem> items = new ArrayList<>();

    WeakReference<MageActivity> activityRef;

    OnItemClickListener listener;

    public HNLiveConditionAdapter(WeakReference<MageActivity> activityRef, List<LiveConditionInfo.ConditionItem> mItem,OnItemClickListener listener) {
        this.activityRef = activityRef;
        // Copies the caller's list rather than keeping it, so later changes to that list are not
        // seen here; a null list throws here.
        this.items.addAll(mItem);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ConditionViewHolder.
        ConditionViewHolder condition = (ConditionViewHolder) holder;
        condition.titleView.setText(items.get(position).getTitle());
        condition.actionButton.setText(items.get(position).getActionText());
        // Status 1 means done: the action text set above is replaced with a fixed label and the
        // button is made not clickable. Any other value leaves the button active.
        if(items.get(position).getStatus() == 1) {
            condition.actionButton.setText("已完成");
            condition.actionButton.setClickable(false);
            condition.actionButton.setBackgroundResource(R.drawable.live_hn_live_start_condition_gray_bg);
        } else {
            condition.actionButton.setClickable(true);
            condition.actionButton.setBackgroundResource(R.drawable.live_hn_live_start_condition_light_bg);
            // A new listener is made on each bind, so it carries the position of this bind, not of
            // a later one.
            condition.actionButton.setOnClickListener(new ConditionClickListener(this,position));
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the activity held by the weak reference, so that activity must still be
        // alive whenever rows are created.
        View view = LayoutInflater.from(activityRef.get())
                .inflate(ITEM_LAYOUT,parent,false);
        return new ConditionViewHolder(view);
    }

    class ConditionViewHolder extends RecyclerView.ViewHolder  {

        public TextView titleView;
        public TextView actionButton;

        public ConditionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.live_hn_live_start_condition_item_tv);
            actionButton = itemView.findViewById(R.id.live_hn_live_start_condition_item_btn);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

    }
}
