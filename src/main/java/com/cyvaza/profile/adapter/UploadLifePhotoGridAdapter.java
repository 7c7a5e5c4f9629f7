/*
 * Shows the grid of life photos being uploaded. The cell count and each bound photo are read from
 * the UploadLifePhotoStore singleton by position. Every cell inflates the same grid view-holder
 * layout.
 */
package com.cyvaza.profile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.profile.adapter.viewholder.UploadLifePhotoGridViewHolder;
import com.cyvaza.profile.store.UploadLifePhotoStore;

import java.util.ArrayList;

/**
 * 这是上传生活照的adapter
 */
public class UploadLifePhotoGridAdapter extends MageAdapterForActivity<LifePhotoBean> {

    public UploadLifePhotoGridAdapter(@NonNull Activity activity, @NonNull ArrayList<LifePhotoBean> data) {
        super(activity, data);
    }


    @Override
    public int getItemCount() {
        // The grid size follows the store's current size. An empty store shows an empty grid, and
        // rows beyond the store's size are never requested.
        return UploadLifePhotoStore.getInstance().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((UploadLifePhotoGridViewHolder) holder).setData(UploadLifePhotoStore.getInstance().get(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflateView(parent, UploadLifePhotoGridViewHolder.LAYOUT_ID);
        return new UploadLifePhotoGridViewHolder(activity, root);
    }
}
