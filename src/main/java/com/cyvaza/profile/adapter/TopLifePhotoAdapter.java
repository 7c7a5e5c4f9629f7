/*
 * Shows the top strip of life photos, reading both the count and each item from the
 * BaiheLifePhotoStore singleton. The view type is each bean's itemType: type 0 builds the empty
 * placeholder holder, and any other value builds the normal photo holder. Binding then chooses by
 * the holder's class, so both methods have to keep treating only 0 as the placeholder.
 */
package com.cyvaza.profile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.profile.adapter.viewholder.TopLifePhotoEmptyViewHolder;
import com.cyvaza.profile.adapter.viewholder.TopLifePhotoViewHolder;
import com.cyvaza.profile.store.BaiheLifePhotoStore;

/**
 * 生活照顶部列表的adapter
 */
public class TopLifePhotoAdapter extends MageAdapterForActivity<LifePhotoBean> {


    public TopLifePhotoAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override

    public int getItemCount() {
        return BaiheLifePhotoStore.getInstance().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The itemType is returned unchanged. For example, itemType 0 gives the placeholder, while
        // 1 or 2 both give a photo holder, because onCreateViewHolder only tests for 0.
        LifePhotoBean bean = BaiheLifePhotoStore.getInstance().get(position);
        return bean.itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding checks the holder's class instead of the view type. It matches the split made
        // when holders are created, so each bean reaches the holder kind made for its type.
        if (holder instanceof TopLifePhotoEmptyViewHolder) {
            ((TopLifePhotoEmptyViewHolder) holder).setData(BaiheLifePhotoStore.getInstance().get(position));
        } else {
            ((TopLifePhotoViewHolder) holder).setData(BaiheLifePhotoStore.getInstance().get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View root = inflateView(parent, TopLifePhotoEmptyViewHolder.LAYOUT_ID);
            return new TopLifePhotoEmptyViewHolder(activity, root);
        } else {
            View root = inflateView(parent, TopLifePhotoViewHolder.LAYOUT_ID);
            return new TopLifePhotoViewHolder(activity, root);
        }
    }
}
