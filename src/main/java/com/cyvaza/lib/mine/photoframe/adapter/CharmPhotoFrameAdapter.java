/*
 * Shows the charm frame list in a RecyclerView. The item count and each bound item come from the
 * CharmPhotoFrameManager singleton rather than from the adapter's own list, so that manager must
 * be filled before the adapter is refreshed. An item whose pic equals the value given to
 * setSelectedId is marked selected when it is bound.
 */
package com.cyvaza.lib.mine.photoframe.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.mine.photoframe.bean.PhotoFrameBean;
import com.cyvaza.lib.mine.photoframe.cache.CharmPhotoFrameManager;
import com.cyvaza.lib.mine.photoframe.viewholder.CharmPhotoFrameViewHolder;

/**
 * 简述：魅力相框adapter
 */
public class CharmPhotoFrameAdapter extends MageAdapterForActivity<PhotoFrameBean> {

    /**
     * Compared with each item's pic, not its id. It starts non-null so the equals call during
     * binding works before setSelectedId is called, and callers must not pass null.
     */
    private String selectedId = "";

    public CharmPhotoFrameAdapter(@NonNull Activity activity) {
        super(activity);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, CharmPhotoFrameViewHolder.LAYOUT_ID);
        return new CharmPhotoFrameViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CharmPhotoFrameViewHolder viewHolder = (CharmPhotoFrameViewHolder) holder;
        viewHolder.setData(CharmPhotoFrameManager.getInstance().getDataList().get(position));
        String pic = CharmPhotoFrameManager.getInstance().getItem(position).pic;
        if (selectedId.equals(pic)) {
            viewHolder.selectView();
        }
    }

    @Override
    public int getItemCount() {
        return CharmPhotoFrameManager.getInstance().getSize();
    }
}
