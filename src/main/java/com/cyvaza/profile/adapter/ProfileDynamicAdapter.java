/*
 * Lists profile posts from the VisitorLoginClickListener singleton, which here holds the backing
 * list, in a RecyclerView with two row kinds. getItemViewType maps dynamicType 9 or 10 to the
 * video type and every other value to normal, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder hands the entry at the same position to whichever holder it gets.
 */
package com.cyvaza.profile.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.data.cache.VisitorLoginClickListener;
import com.cyvaza.profile.adapter.viewholder.ProfileDynamicNormalViewHolder;
import com.cyvaza.profile.adapter.viewholder.ProfileDynamicVideoViewHolder;

/**
 * 描述:动态列表-适配器
 */
public class ProfileDynamicAdapter extends MageAdapterForFragment<FateDynamicBean> {

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private int TYPE_NORMAL = 0;
    private int TYPE_VIDEO = 1;

    public ProfileDynamicAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no item lookup happens before the list exists.
        if (VisitorLoginClickListener.getInstance().getList() == null) {
            return 0;
        } else {
            return VisitorLoginClickListener.getInstance().size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example dynamicType 9 gives TYPE_VIDEO, while 8 gives TYPE_NORMAL.
        if (VisitorLoginClickListener.getInstance().get(position).dynamicType == 9 || VisitorLoginClickListener.getInstance().get(position).dynamicType == 10) {
            return TYPE_VIDEO;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProfileDynamicNormalViewHolder) {
            ((ProfileDynamicNormalViewHolder) holder).setData(VisitorLoginClickListener.getInstance().get(position));
        }
        if (holder instanceof ProfileDynamicVideoViewHolder) {
            ((ProfileDynamicVideoViewHolder) holder).setData(VisitorLoginClickListener.getInstance().get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than TYPE_NORMAL gets the video holder.
        if (viewType == TYPE_NORMAL) {
            View view = inflate(parent, ProfileDynamicNormalViewHolder.LAYOUT_ID);
            return new ProfileDynamicNormalViewHolder(fragment, view);
        } else {
            View view = inflate(parent, ProfileDynamicVideoViewHolder.LAYOUT_ID);
            return new ProfileDynamicVideoViewHolder(fragment, view);
        }
    }
}
