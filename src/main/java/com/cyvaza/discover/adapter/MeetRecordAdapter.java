/*
 * Lists meet records held by the MeetDataManager singleton, using one MeetRecordViewHolder per
 * row, which is bound with the item at its position.
 */
package com.cyvaza.discover.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.discover.data.MeetDataManager;
import com.cyvaza.discover.bean.MeetBean;

/**
 * 相遇记录
 */
public class MeetRecordAdapter extends MageAdapterForActivity<MeetBean> {

    public MeetRecordAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // Unlike the sibling adapters, the count comes from the list size without a null check, so
        // getList() must not return null.
        return MeetDataManager.getInstance().getList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MeetRecordViewHolder)holder).setData(MeetDataManager.getInstance().getItem(position));
    }

    /**
     * The return type is narrowed to MeetRecordViewHolder, the type onBindViewHolder casts back
     * to.
     */
    @Override
    public MeetRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View holderView = inflate(parent, MeetRecordViewHolder.LAYOUT_ID);

        return new MeetRecordViewHolder(activity, holderView);
    }
}
