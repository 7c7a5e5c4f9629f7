/*
 * Drives a RecyclerView of reminder columns. The row count and each row's bean are read from the
 * ReminderColumnRepository singleton on every call, so the list shows whatever the repository
 * holds when RecyclerView asks. Each row is inflated from ReminderViewHolder.LAYOUT_ID and filled
 * through setData.
 */
package com.cyvaza.reminder.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.reminder.model.ReminderColumnBean;
import com.cyvaza.reminder.repository.ReminderColumnRepository;
import com.cyvaza.reminder.viewholer.ReminderViewHolder;

/**
 * 提醒列表适配器
 */
public class ReminderAdapter extends MageAdapterForActivity<ReminderColumnBean> {

    public ReminderAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return ReminderColumnRepository.getInstance().getCount();
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds ReminderViewHolder, whatever the
     * viewType. The position must stay below getItemCount, which is read from the same repository.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReminderViewHolder) holder).setData(ReminderColumnRepository.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, ReminderViewHolder.LAYOUT_ID);
        return new ReminderViewHolder(activity, view);
    }

}
