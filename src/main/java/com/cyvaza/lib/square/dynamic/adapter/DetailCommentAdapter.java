/*
 * Binds a list of comments to RecyclerView rows, using one row layout for every position. Each
 * created row holds the fragment and the inflated view, and binding hands that row the comment at
 * its position, so the row count and the data both come from the list given to the base class.
 */
package com.cyvaza.lib.square.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.square.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.dynamic.viewholder.detail.DetailCommentItemViewHolder;

import java.util.ArrayList;

/**
 * 动态界面的评论列表数据适配器
 */
public class DetailCommentAdapter extends MageAdapterForFragment<DynamicCommentBean> {


    /**
     * 构造中传入列表数据
     */
    public DetailCommentAdapter(@NonNull Fragment fragment, @NonNull ArrayList<DynamicCommentBean> commentList) {
        super(fragment, commentList);
    }

    /**
     * 创建ViewHolder的实例，返回子类ViewHolder的实例。
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflateView(parent, DetailCommentItemViewHolder.LAYOUT_ID);

        return new DetailCommentItemViewHolder(getFragment(), itemView);
    }


    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only one holder type is ever created here, so this check guards the cast rather than
        // choosing between layouts.
        if (holder instanceof DetailCommentItemViewHolder) {
            ((DetailCommentItemViewHolder) holder).setData(getItem(position));
        }

    }


    @Override
    public int getItemCount() {
        // One row per comment held by the base class, with no header or footer rows added.
        return getDataSize();
    }
}
