/*
 * Shows the users who contacted me from the shared ContactMeDataManager singleton instead of data
 * passed to the adapter. The row count and each row's UserInfo are read from that manager when
 * RecyclerView asks, so its list must be updated before the adapter is refreshed. Each
 * ContactMeViewHolder receives this adapter and the host activity.
 */
package com.cyvaza.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.mine.manager.ContactMeDataManager;
import com.cyvaza.mine.viewholder.ContactMeViewHolder;

/**
 * 联系我列表
 */
public class ContactMeAdapter extends MageAdapterForActivity<UserInfo> {

    public ContactMeAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // Read on every call; an empty manager gives an empty list.
        return ContactMeDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContactMeViewHolder) holder).setData(ContactMeDataManager.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, ContactMeViewHolder.LAYOUT_ID);
        return new ContactMeViewHolder(this, activity, view);
    }
}
