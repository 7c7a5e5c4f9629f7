/*
 * Lists colorful photo frames held by the ColorfulPhotoFrameDataManager singleton and highlights
 * the frame matching a stored selection. Callers store the selection with setSelectedId and then
 * refresh the list so that rebound rows pick it up.
 */
package com.cyvaza.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.mine.manager.ColorfulPhotoFrameDataManager;
import com.cyvaza.mine.bean.PhotoFrameBean;
import com.cyvaza.mine.viewholder.ColorfulPhotoFrameViewHolder;

/**
 * 炫彩相框
 */
public class ColorfulPhotoFrameAdapter extends MageAdapterForActivity<PhotoFrameBean> {

    /**
     * Starts as an empty string, so no row matches until a selection is set; a null passed to
     * setSelectedId would make the equals call in onBindViewHolder throw.
     */
    private String selectedId = "";

    public ColorfulPhotoFrameAdapter(@NonNull Activity activity) {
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
        return ColorfulPhotoFrameDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorfulPhotoFrameViewHolder photoFrameViewHolder = (ColorfulPhotoFrameViewHolder) holder;
        // The row data comes from getList().get(position) and the match check from
        // getItem(position), so both must resolve to the same item.
        photoFrameViewHolder.setData(ColorfulPhotoFrameDataManager.getInstance().getList().get(position));
        // The stored selection is compared with the item's frameUrl; only an exact string match
        // calls selectView.
        if (selectedId.equals(ColorfulPhotoFrameDataManager.getInstance().getItem(position).frameUrl)) {
            //如果相框id相同，将相框选中
            photoFrameViewHolder.selectView();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, ColorfulPhotoFrameViewHolder.LAYOUT_ID);
        return new ColorfulPhotoFrameViewHolder(activity, view);
    }
}
