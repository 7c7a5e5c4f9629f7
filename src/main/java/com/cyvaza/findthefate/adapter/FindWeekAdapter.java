/*
 * Feeds a RecyclerView list of users from the shared FateDataManager singleton. The count and each
 * row's UserInfo are read from that manager on every call, so the list shows whatever it holds
 * when the RecyclerView asks. Each row is a FindWeekViewHolder built from its layout and the
 * owning activity.
 */
package com.cyvaza.findthefate.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.findthefate.data.FateDataManager;
import com.cyvaza.findthefate.viewholder.FindWeekViewHolder;
import com.cyvaza.framework.beans.user.UserInfo;

public class FindWeekAdapter extends MageAdapterForActivity<UserInfo> {

    public FindWeekAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return FateDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder below only ever creates FindWeekViewHolder.
        FindWeekViewHolder viewHolder = (FindWeekViewHolder) holder;
        viewHolder.setData(FateDataManager.getInstance().getItem(position));
    }

    @Override
    public FindWeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateItemView(parent, FindWeekViewHolder.LAYOUT_ID);
        return new FindWeekViewHolder(activity, itemView);
    }
}
