/*
 * Drives a RecyclerView of reminder messages. Each call reads the count and the
 * ReminderMessageBean at a position from the ReminderMsgRepository singleton, rather than from
 * data kept in the adapter. Every row is inflated from ReminderMsgViewHolder.LAYOUT_ID and bound
 * through setData.
 */
package com.cyvaza.reminder.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.db.data.ReminderMessageBean;
import com.cyvaza.reminder.repository.ReminderMsgRepository;
import com.cyvaza.reminder.viewholer.ReminderMsgViewHolder;

/**
 * 提醒消息列表适配器
 */
public class ReminderMsgAdapter extends MageAdapterForActivity<ReminderMessageBean> {

    public ReminderMsgAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return ReminderMsgRepository.getInstance().getCount();
    }

    /**
     * Only ReminderMsgViewHolder instances come out of onCreateViewHolder, so this cast cannot
     * meet another holder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReminderMsgViewHolder) holder).setData(ReminderMsgRepository.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, ReminderMsgViewHolder.LAYOUT_ID);
        return new ReminderMsgViewHolder(activity, view);
    }
}
