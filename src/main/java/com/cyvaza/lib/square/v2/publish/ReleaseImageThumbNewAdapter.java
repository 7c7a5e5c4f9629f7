/*
 * Binds a list of ReleaseMediaElement to thumbnail view holders, one cell for each element. The
 * list is supplied through setMediaElements.
 */
package com.cyvaza.lib.square.v2.publish;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;

import java.util.ArrayList;
import java.util.List;

public class ReleaseImageThumbNewAdapter extends MageAdapterForActivity<ReleaseMediaElement> {


    private List<ReleaseMediaElement> mediaElements = new ArrayList<>();

    public ReleaseImageThumbNewAdapter(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * Keeps the caller's list itself, so changes to it show on the next bind; null would make
     * getItemCount throw.
     */
    public void setMediaElements(List<ReleaseMediaElement> mediaElements) {
        this.mediaElements = mediaElements;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载缩略图条目布局，返回 ViewHolder 对象
        View v = inflate(parent, ReleaseThumbImageNewViewHolder.LAYOUT_ID);
        return new ReleaseThumbImageNewViewHolder(activity, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof ReleaseThumbImageNewViewHolder) {
            ((ReleaseThumbImageNewViewHolder) holder).setData(mediaElements.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mediaElements.size();
    }
}
