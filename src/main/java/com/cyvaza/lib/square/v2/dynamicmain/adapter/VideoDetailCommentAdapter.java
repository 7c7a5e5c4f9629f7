/*
 * Shows a list of comment models, all in one JYVideoDetailCommentViewHolder layout. Items and
 * their count come from the MageAdapterForFragment base, which is built here without an initial
 * list.
 */
package com.cyvaza.lib.square.v2.dynamicmain.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.JYVideoDetailCommentViewHolder;

public class VideoDetailCommentAdapter extends MageAdapterForFragment<MomentCommentModel> {

    public VideoDetailCommentAdapter(@NonNull Fragment context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses this holder and the cast in onBindViewHolder
        // always holds.
        return new JYVideoDetailCommentViewHolder(getFragment(), inflateView(parent, JYVideoDetailCommentViewHolder.LAYOUT_ID));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((JYVideoDetailCommentViewHolder) holder).setData(getItem(position));
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }
}
