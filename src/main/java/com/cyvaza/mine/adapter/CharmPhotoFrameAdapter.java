/*
 * Lists charm photo frames held by the CharmPhotoFrameDataManager singleton and highlights the
 * frame matching a stored selection. Callers store the selection with setSelectedId and then
 * refresh the list so that rebound rows pick it up.
 */
package com.cyvaza.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.mine.manager.CharmPhotoFrameDataManager;
import com.cyvaza.mine.bean.PhotoFrameBean;
import com.cyvaza.mine.viewholder.CharmPhotoFrameViewHolder;

/**
 * 魅力相框
 */
public class CharmPhotoFrameAdapter extends MageAdapterForActivity<PhotoFrameBean> {

    /**
     * Starts as an empty string, so no row matches until a selection is set; a null passed to
     * setSelectedId would make the equals call in onBindViewHolder throw.
     */
    private String selectedId = "";

    public CharmPhotoFrameAdapter(@NonNull Activity activity) {
        super(activity);
    }


    /**
     * 设置已选中相框
     *
     * @param selectedId 所选中相框id
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getItemCount() {
        return CharmPhotoFrameDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CharmPhotoFrameViewHolder photoFrameViewHolder = (CharmPhotoFrameViewHolder) holder;
        // The row data comes from getList().get(position) and the match check from
        // getItem(position), so both must resolve to the same item.
        photoFrameViewHolder.setData(CharmPhotoFrameDataManager.getInstance().getList().get(position));
        // The stored selection is compared with the item's frameUrl; only an exact string match
        // calls selectView.
        if (selectedId.equals(CharmPhotoFrameDataManager.getInstance().getItem(position).frameUrl)) {
            //如果相框id相同，将相框选中
            photoFrameViewHolder.selectView();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, CharmPhotoFrameViewHolder.LAYOUT_ID);
        return new CharmPhotoFrameViewHolder(activity, view);
    }
}
