/*
 * Builds the main feed, where each post's visibility field picks the row layout. getItemViewType
 * returns that field, onCreateViewHolder maps the number to a holder class, and onBindViewHolder
 * gives the post at that position to the matching holder. Values 0 through 9 and 11 each have
 * their own holder. Any other value, such as 10, falls back to the plain text holder.
 */
package com.cyvaza.lib.square.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicAdvertBannerViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicAdvertImageViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicAdvertVideoViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicCSJAdvertViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicHeaderViewholder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicHotTopicViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicImageViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicLinkViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicLiveAVViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicTextViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicVideoViewHolder;

import java.util.ArrayList;

/**
 * 动态列表的适配器
 */
public class MainDynamicAdapter extends MageAdapterForFragment<DynamicDataBean> {


    /**
     * The list goes to the base class, and both getItem and getDataSize read from it.
     */
    public MainDynamicAdapter(@NonNull Fragment fragment, @NonNull ArrayList<DynamicDataBean> dynamicList) {
        super(fragment, dynamicList);
    }

    /**
     * 创建ViewHolder的实例，返回子类ViewHolder的实例。
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each branch inflates the layout named by that holder class and builds the holder with
        // the fragment, so adding a type means adding a branch here and an instanceof check in
        // onBindViewHolder.
        if (viewType == 0) {
            View itemView = inflateView(parent, DynamicHeaderViewholder.LAYOUT_ID);
            return new DynamicHeaderViewholder(getFragment(), itemView);
        }

        if (viewType == 1) {
            View itemView = inflateView(parent, DynamicTextViewHolder.LAYOUT_ID);
            return new DynamicTextViewHolder(getFragment(), itemView);
        }

        if (viewType == 2) {
            View itemView = inflateView(parent, DynamicImageViewHolder.LAYOUT_ID);
            return new DynamicImageViewHolder(getFragment(), itemView);
        }

        if (viewType == 3) {
            View itemView = inflateView(parent, DynamicVideoViewHolder.LAYOUT_ID);
            return new DynamicVideoViewHolder(getFragment(), itemView);
        }

        if (viewType == 4) {
            View itemView = inflateView(parent, DynamicLinkViewHolder.LAYOUT_ID);
            return new DynamicLinkViewHolder(getFragment(), itemView);
        }

        // The checks are not in numeric order, which does not matter because each value is
        // compared for equality and matches at most one branch.
        if (viewType == 8) {
            View itemView = inflateView(parent, DynamicLiveAVViewHolder.LAYOUT_ID);
            return new DynamicLiveAVViewHolder(getFragment(), itemView);
        }

        if (viewType == 7) {
            View itemView = inflateView(parent, DynamicAdvertBannerViewHolder.LAYOUT_ID);
            return new DynamicAdvertBannerViewHolder(getFragment(), itemView);
        }

        if (viewType == 5) {
            View itemView = inflateView(parent, DynamicAdvertImageViewHolder.LAYOUT_ID);
            return new DynamicAdvertImageViewHolder(getFragment(), itemView);
        }

        if (viewType == 6) {
            View itemView = inflateView(parent, DynamicAdvertVideoViewHolder.LAYOUT_ID);
            return new DynamicAdvertVideoViewHolder(getFragment(), itemView);
        }

        // For example, a post whose visibility is 9 reaches this branch and becomes a hot-topic
        // row.
        if (viewType == 9) {
            View itemView = inflateView(parent, DynamicHotTopicViewHolder.LAYOUT_ID);
            return new DynamicHotTopicViewHolder(getFragment(), itemView);
        }

        // Type 11 skips 10, so 10 has no branch of its own and reaches the fallback below.
        if (viewType == 11) {
            View itemView = inflateView(parent, DynamicCSJAdvertViewHolder.LAYOUT_ID);
            return new DynamicCSJAdvertViewHolder(getFragment(), itemView);
        }

        // Unlisted types, for example 10 or -1, get the text layout and are later bound by the
        // DynamicTextViewHolder check. RecyclerView keeps recycled holders per view type, so each
        // such value still gets its own pool.
        View view = inflateView(parent, DynamicTextViewHolder.LAYOUT_ID);
        return new DynamicTextViewHolder(getFragment(), view);

    }


    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // These checks are not chained with else, so every one runs; binding happens in the branch
        // that matches the holder's class, always with the whole post at this position.
        if (holder instanceof DynamicHeaderViewholder) {
            ((DynamicHeaderViewholder) holder).setData(getItem(position));
        }

        if (holder instanceof DynamicTextViewHolder) {
            ((DynamicTextViewHolder) holder).setData(getItem(position));
        }

        if (holder instanceof DynamicImageViewHolder) {
            ((DynamicImageViewHolder) holder).setData(getItem(position));
        }

        if (holder instanceof DynamicVideoViewHolder) {
            ((DynamicVideoViewHolder) holder).setData(getItem(position));
        }

        if (holder instanceof DynamicLinkViewHolder) {
            ((DynamicLinkViewHolder) holder).setData(getItem(position));
        }

        if (holder instanceof DynamicLiveAVViewHolder) {
            ((DynamicLiveAVViewHolder) holder).setData(getItem(position));
        }

        if (holder instanceof DynamicAdvertBannerViewHolder) {
            ((DynamicAdvertBannerViewHolder) holder).setData(getItem(position));
        }

        if (holder instanceof DynamicAdvertImageViewHolder) {
            ((DynamicAdvertImageViewHolder) holder).setData(getItem(position));
        }

        if (holder instanceof DynamicAdvertVideoViewHolder) {
            ((DynamicAdvertVideoViewHolder) holder).setData(getItem(position));
        }

        if (holder instanceof DynamicHotTopicViewHolder) {
            ((DynamicHotTopicViewHolder) holder).setData(getItem(position));
        }

        if (holder instanceof DynamicCSJAdvertViewHolder) {
            ((DynamicCSJAdvertViewHolder) holder).setData(getItem(position));
        }


    }

    /**
     * One row per post, with no extra header row, since the header layout comes from a post whose
     * visibility is 0.
     */
    @Override
    public int getItemCount() {
        return getDataSize();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the post's own visibility value. For example, a post with 3 maps to
        // DynamicVideoViewHolder, and a post with 0 maps to the header layout.
        return getItem(position).visibility;
    }
}
