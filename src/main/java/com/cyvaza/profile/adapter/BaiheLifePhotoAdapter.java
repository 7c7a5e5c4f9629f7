/*
 * Binds life photos to a RecyclerView, reading both the row count and each bound item from the
 * LifePhotoStore singleton by position, so the store must be filled before the adapter is
 * notified; every row uses the same holder layout whatever the view type.
 */
package com.cyvaza.profile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.profile.adapter.viewholder.BaiheLifePhotoViewHolder;
import com.cyvaza.profile.cache.LifePhotoStore;

/**
 * 生活照列表适配器
 */

public class BaiheLifePhotoAdapter extends MageAdapterForActivity<LifePhotoBean> {

    public BaiheLifePhotoAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared store, so an empty store shows an empty list.
        return LifePhotoStore.getInstance().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaiheLifePhotoViewHolder) holder).setData(LifePhotoStore.getInstance().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, BaiheLifePhotoViewHolder.LAYOUT_ID);
        return new BaiheLifePhotoViewHolder(activity, view);
    }
}
