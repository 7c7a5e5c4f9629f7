/*
 * Lists the user's own video book from the VideoBookManager singleton, the same store
 * HisVideoBookAdapter reads, mixing title rows and video rows by each entry's itemType. A type of
 * 0 creates a title holder and any other value a video holder, which also receives this adapter;
 * binding picks the setData call by holder class and reads the entry at the same position.
 */
package com.cyvaza.profile.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.framework.beans.user.VideoBook;
import com.cyvaza.profile.adapter.viewholder.MyVideoBookTitleViewHolder;
import com.cyvaza.profile.adapter.viewholder.MyVideoBookViewHolder;
import com.cyvaza.profile.cache.VideoBookManager;

/**
 * 描述：我的视频相册的适配器
 */
public class MyVideoBookAdapter extends MageAdapterForFragment<VideoBook> {
    public MyVideoBookAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        return VideoBookManager.getInstance().size();
    }

    @Override
    public int getItemViewType(int position) {
        return VideoBookManager.getInstance().get(position).itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflate(parent, MyVideoBookTitleViewHolder.LAYOUT_ID);
            return new MyVideoBookTitleViewHolder(fragment, view);
        }

        View view = inflate(parent, MyVideoBookViewHolder.LAYOUT_ID);
        // The adapter is handed to the video holder, giving each video row a reference back to
        // this list.
        return new MyVideoBookViewHolder(fragment, view, MyVideoBookAdapter.this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyVideoBookTitleViewHolder) {
            ((MyVideoBookTitleViewHolder) holder).setData(VideoBookManager.getInstance().get(position));
        } else {
            ((MyVideoBookViewHolder) holder).setData(VideoBookManager.getInstance().get(position));
        }
    }
}
