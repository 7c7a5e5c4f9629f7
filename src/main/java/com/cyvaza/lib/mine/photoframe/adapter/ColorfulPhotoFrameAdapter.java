/*
 * Shows the colorful frame list in a RecyclerView. The count and every bound item are read from
 * the ColorfulPhotoFrameManager singleton instead of the adapter's own data, so the manager must
 * hold the list before the adapter is notified. Binding marks as selected the item whose pic
 * matches the value set through setSelectedId.
 */
package com.cyvaza.lib.mine.photoframe.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.mine.photoframe.bean.PhotoFrameBean;
import com.cyvaza.lib.mine.photoframe.cache.ColorfulPhotoFrameManager;
import com.cyvaza.lib.mine.photoframe.viewholder.ColorfulPhotoFrameViewHolder;

/**
 * 简述：炫彩相框adapter
 */
public class ColorfulPhotoFrameAdapter extends MageAdapterForActivity<PhotoFrameBean> {

    private String selectedId = "";

    public ColorfulPhotoFrameAdapter(@NonNull Activity activity) {
        super(activity);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, ColorfulPhotoFrameViewHolder.LAYOUT_ID);
        return new ColorfulPhotoFrameViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorfulPhotoFrameViewHolder viewHolder = (ColorfulPhotoFrameViewHolder) holder;
        viewHolder.setData(ColorfulPhotoFrameManager.getInstance().getDataList().get(position));
        String pic = ColorfulPhotoFrameManager.getInstance().getItem(position).pic;
        // For example, if selectedId holds the pic of the third item, only the holder bound at
        // position 2 gets selectView. The comparison throws if null was set through setSelectedId.
        if (selectedId.equals(pic)) {
            viewHolder.selectView();
        }
    }

    @Override
    public int getItemCount() {
        return ColorfulPhotoFrameManager.getInstance().getSize();
    }
}
