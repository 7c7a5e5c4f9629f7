/*
 * Lists another user's video book entries from the VideoBookManager singleton, mixing title rows
 * and video rows. The entry's itemType drives the choice: getItemViewType passes it through,
 * onCreateViewHolder builds a title holder for 0 and a video holder for anything else, and
 * onBindViewHolder picks the setData call by holder class, so both paths read the same store entry
 * by position.
 */
package com.cyvaza.profile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.user.VideoBook;
import com.cyvaza.profile.adapter.viewholder.HisVideoBookTitleViewHolder;
import com.cyvaza.profile.adapter.viewholder.HisVideoBookViewHolder;
import com.cyvaza.profile.cache.VideoBookManager;

/**
 * 描述：TA 的视频相册的适配器
 */
public class HisVideoBookAdapter extends MageAdapterForActivity<VideoBook> {

    public HisVideoBookAdapter(@NonNull Activity activity) {
        super(activity);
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
        // Only 0 selects the title row; for example itemType 1 or 5 both fall through to the video
        // holder.
        if (viewType == 0) {
            View view = inflate(parent, HisVideoBookTitleViewHolder.LAYOUT_ID);
            return new HisVideoBookTitleViewHolder(activity, view);
        }

        View view = inflate(parent, HisVideoBookViewHolder.LAYOUT_ID);
        return new HisVideoBookViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HisVideoBookTitleViewHolder) {
            ((HisVideoBookTitleViewHolder) holder).setData(VideoBookManager.getInstance().get(position));
        } else {
            ((HisVideoBookViewHolder) holder).setData(VideoBookManager.getInstance().get(position));
        }
    }
}
