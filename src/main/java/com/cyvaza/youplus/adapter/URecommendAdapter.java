/*
 * Lists recommended users in a RecyclerView, one URecommendViewHolder per UPUserInfo held in the
 * base adapter's data list.
 */
package com.cyvaza.youplus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.youplus.model.UPUserInfo;
import com.cyvaza.youplus.viewholder.URecommendViewHolder;

public class URecommendAdapter extends MageAdapterForActivity<UPUserInfo> {

    /***
     * 构造函数
     */
    public URecommendAdapter(@NonNull Activity activity) {
        super(activity);
    }

    /** The recommended users shown, in place of the ones before. */
    public void setUserList(java.util.List<UPUserInfo> userList) {
        // Clears before adding, so the new list replaces the old rather than appending; no change
        // notification is sent here.
        getDataList().clear();
        getDataList().addAll(userList);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((URecommendViewHolder) holder).setData(getDataList().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single view type, so every row inflates the same layout.
        View v_recommend = inflateItemView(parent, URecommendViewHolder.LAYOUT_ID);
        return new URecommendViewHolder(activity, v_recommend);
    }
}
