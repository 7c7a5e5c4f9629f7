/*
 * Binds the PhotoItem list given at construction to PhotosViewHolder cells in the photo grid, one
 * cell per item.
 */
package com.cyvaza.gallery.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.viewholder.PhotosViewHolder;

import java.util.ArrayList;

public class PhotoListAdapter extends MageAdapterForActivity<PhotoItem> {

    public PhotoListAdapter(@NonNull Activity activity, @NonNull ArrayList<PhotoItem> itemList) {
        super(activity, itemList);
    }

    @Override
    public int getItemCount() {
        return getListSize();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ((PhotosViewHolder) viewHolder).setData(getItem(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contentView = inflateView(parent, PhotosViewHolder.LAYOUT_ID);
        // The holder calls selectPhoto and compressSelected on this activity, so the adapter must
        // be built with a JY_Photos.
        return new PhotosViewHolder(activity, contentView);

    }
}
