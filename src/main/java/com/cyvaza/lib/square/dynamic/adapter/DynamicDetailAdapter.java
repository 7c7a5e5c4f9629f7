/*
 * Renders a post's detail screen as at most two rows: a header, then one row that is either the
 * comment block or an empty placeholder. setDynamicData stores the post and passes its comment
 * list to the base class, and that list's size decides which second row appears. Every holder is
 * bound with the whole post, not with a single comment. Before setDynamicData runs, only the
 * header row is counted, and it is bound with the post field still null.
 */
package com.cyvaza.lib.square.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.square.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.dynamic.viewholder.detail.DetailCommentViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.detail.DetailEmptyViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.detail.DetailHeaderViewHolder;

/**
 * 动态详情的适配器
 */
public class DynamicDetailAdapter extends MageAdapterForFragment<DynamicCommentBean> {

    /**
     * 动态数据
     */
    private DynamicDataBean dynamicData;

    /**
     * 头部
     */
    public static final int TYPE_HEADER = 0;

    /**
     * 评论
     */
    public static final int TYPE_COMMENT = 1;

    /**
     * 空页面
     */
    public static final int TYPE_EMPTY = 2;


    /**
     * No list is taken here; the rows depend on setDynamicData being called later.
     */
    public DynamicDetailAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * 设置动态数据
     */
    public void setDynamicData(DynamicDataBean data) {
        dynamicData = data;
        // The comment list becomes the base class data that getDataSize reads in getItemViewType;
        // a null argument throws when commentList is read.
        setData(dynamicData.commentList);
    }


    /**
     * 创建ViewHolder的实例，返回子类ViewHolder的实例。
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view types compared here are the TYPE_* values returned by getItemViewType.
        if (viewType == TYPE_HEADER) {
            View itemView = inflateView(parent, DetailHeaderViewHolder.LAYOUT_ID);
            return new DetailHeaderViewHolder(getFragment(), itemView);
        }

        if (viewType == TYPE_EMPTY) {
            View itemView = inflateView(parent, DetailEmptyViewHolder.LAYOUT_ID);
            return new DetailEmptyViewHolder(getFragment(), itemView);
        }


        // Any other type, in practice TYPE_COMMENT, gets the comment-block holder.
        View itemView = inflateView(parent, DetailCommentViewHolder.LAYOUT_ID);
        return new DetailCommentViewHolder(getFragment(), itemView);
    }


    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The three checks are independent and all pass the same post object, so what a row shows
        // depends on its holder class, not on the position.
        if (holder instanceof DetailHeaderViewHolder) {
            ((DetailHeaderViewHolder) holder).setData(dynamicData);
        }

        if (holder instanceof DetailEmptyViewHolder) {
            ((DetailEmptyViewHolder) holder).setData(dynamicData);
        }

        if (holder instanceof DetailCommentViewHolder) {
            ((DetailCommentViewHolder) holder).setData(dynamicData);
        }

    }


    @Override
    public int getItemViewType(int position) {

        // Position 0 is always the header. Position 1 is the comment row when getDataSize() is above zero,
        // otherwise the empty-page row.
        if (position == 0) {
            return TYPE_HEADER;
        }

        if (getDataSize() > 0) {
            return TYPE_COMMENT;
        }

        return TYPE_EMPTY;
    }

    @Override
    public int getItemCount() {

        // 头部加一个评论区（或空页面）
        if (dynamicData != null) {

            // Both branches return 2: the header plus one row that holds either all comments or
            // the empty page. getDataSize() only decides that row's type.
            if (getDataSize() > 0) {
                return 2;
            }

            return 2;
        }

        // dynamicData is still null here, so only the header row is counted.
        return 1;
    }
}
