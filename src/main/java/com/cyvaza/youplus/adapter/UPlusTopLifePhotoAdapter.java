/*
 * Adapts the shared LifePhotoManager list to a RecyclerView, giving entries whose viewType is 0 an
 * empty-state holder and the rest a photo holder.
 */
package com.cyvaza.youplus.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.youplus.manager.LifePhotoManager;
import com.cyvaza.youplus.viewholder.UPlusTopLifePhotoEmptyViewHolder;
import com.cyvaza.youplus.viewholder.UPlusTopLifePhotoViewHolder;

public class UPlusTopLifePhotoAdapter extends MageAdapterForActivity<LifePhotoBean> {

    /***
     * 构造函数
     */
    public UPlusTopLifePhotoAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // Items are counted from the manager singleton, not from the base class's own data list.
        return LifePhotoManager.getInstance().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each bean's viewType field selects its holder type; get is cast to LifePhotoBean.
        return ((LifePhotoBean) LifePhotoManager.getInstance().get(position)).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding follows the holder's class, so it agrees with the type chosen in
        // onCreateViewHolder; the empty holder also receives the bean.
        if (holder instanceof UPlusTopLifePhotoEmptyViewHolder) {
            ((UPlusTopLifePhotoEmptyViewHolder) holder).setData(LifePhotoManager.getInstance().get(position));
        } else {
            ((UPlusTopLifePhotoViewHolder) holder).setData(LifePhotoManager.getInstance().get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only viewType 0 yields the empty holder; any other value builds a photo holder.
        if (viewType == 0) {
            View v_emptyview = inflateItemView(parent, UPlusTopLifePhotoEmptyViewHolder.LAYOUT_ID);
            return new UPlusTopLifePhotoEmptyViewHolder(activity, v_emptyview);
        }
        View v_photoview = inflateItemView(parent, UPlusTopLifePhotoViewHolder.LAYOUT_ID);
        return new UPlusTopLifePhotoViewHolder(activity, v_photoview);
    }
}
