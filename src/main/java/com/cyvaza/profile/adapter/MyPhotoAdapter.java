/*
 * Lists the user's own album in a RecyclerView with a header row at position 0 followed by the
 * entries of the MyPhotoStore singleton. Every store index is shifted by one to skip the header,
 * and each entry's photoType picks its row type: 1 builds a photo holder and 2 a video holder.
 */
package com.cyvaza.profile.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.profile.adapter.viewholder.MyPhotoHeaderViewHolder;
import com.cyvaza.profile.adapter.viewholder.MyPhotoVideoViewHolder;
import com.cyvaza.profile.adapter.viewholder.MyPhotoViewHolder;
import com.cyvaza.profile.cache.MyPhotoStore;

/**
 * 描述:我的相册-列表页-适配器
 */
public class MyPhotoAdapter extends MageAdapterForFragment<LifePhotoBean> {
    private static final int TYPE_PHOTO = 1; // 图片相册

    public MyPhotoAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty store still shows one row.
        return MyPhotoStore.getInstance().size() + 1; // 头部
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            // Position 3 reads store entry 2, and that entry's photoType becomes the view type.
            return MyPhotoStore.getInstance().get(position - 1).photoType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder is bound with null because it has no store entry.
        if (holder instanceof MyPhotoViewHolder) {
            ((MyPhotoViewHolder) holder).setData(MyPhotoStore.getInstance().get(position - 1));
        } else if (holder instanceof MyPhotoVideoViewHolder) {
            ((MyPhotoVideoViewHolder) holder).setData(MyPhotoStore.getInstance().get(position - 1));
        } else if (holder instanceof MyPhotoHeaderViewHolder) {
            ((MyPhotoHeaderViewHolder) holder).setData(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, MyPhotoViewHolder.LAYOUT_ID);
        // All three holder types are built on the layout of MyPhotoViewHolder; a view type other
        // than 0, 1 or 2 yields null.
        return viewType == 0 ? new MyPhotoHeaderViewHolder(fragment, view) : (viewType == TYPE_PHOTO ? new MyPhotoViewHolder(fragment, view) : (viewType == 2 ? new MyPhotoVideoViewHolder(fragment, view) : null));
    }
}
