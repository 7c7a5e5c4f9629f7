/*
 * Shows thumbnails of the media picked for a new post, one ReleaseThumbImageViewHolder per
 * ReleaseMediaElement, held in its own mediaItems field. setDataList and setElements only swap the
 * list, while refresh also reloads it from the shared ReleaseMediaList and redraws.
 */
package com.cyvaza.lib.square.v1.dynamic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.ReleaseThumbImageViewHolder;

import java.util.ArrayList;

/**
 * 发布页面-媒体缩略图列表的适配器
 */
public class ReleaseImageThumbAdapter extends MageAdapterForActivity<ReleaseMediaElement>
{
    //------------------------------数据区域--------------------------------
    private ArrayList<ReleaseMediaElement> mediaItems = new ArrayList<>();

    public ReleaseImageThumbAdapter(@NonNull Activity activity)
    {
        super(activity);
    }

    @Override
    public void setDataList(ArrayList<ReleaseMediaElement> mediaItems)
    {
        // Stores the caller's list itself and does not notify. A null list would make getItemCount
        // fail when it calls size().
        this.mediaItems = mediaItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View mView = inflateView(parent, ReleaseThumbImageViewHolder.LAYOUT_ID);
        return new ReleaseThumbImageViewHolder(activity, mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof ReleaseThumbImageViewHolder)
            ((ReleaseThumbImageViewHolder) holder).setData(mediaItems.get(position));
    }

    @Override
    public int getItemCount()
    {
        // The count comes from mediaItems, which starts as an empty list, so no rows show until a
        // list is set.
        return mediaItems.size();
    }

    /** setDataList, under the content presenter's name. */
    public void setElements(ArrayList<ReleaseMediaElement> elements) {
        // Like setDataList, this does not redraw; the caller must notify afterwards.
        setDataList(elements);
    }

    /** The pictures to upload shown again (after one is removed). */
    public void refresh() {
        // Pulls the current uploadable elements from the ReleaseMediaList singleton and then
        // redraws every row, so the shown thumbnails match that shared list.
        setDataList(com.cyvaza.lib.square.common.media.ReleaseMediaList.getInstance().getUploadableElements());
        notifyDataSetChanged();
    }
}
