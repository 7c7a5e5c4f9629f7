/*
 * Shows a post's comments as a vertical list nested inside one detail-page row. findViews attaches
 * a LinearLayoutManager once, and each loadData builds a fresh DetailCommentAdapter over the bound
 * bean's commentList and attaches it.
 */
package com.cyvaza.lib.square.dynamic.viewholder.detail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dynamic.adapter.DetailCommentAdapter;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.dynamic.fragment.DynamicDetailFragment;

/**
 * 动态详情页面 - 评论列表
 */

public class DetailCommentViewHolder extends MageViewHolderForFragment<DynamicDetailFragment, DynamicDataBean> {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_detail_comment_list;

    private RecyclerView commentList;
    private DetailCommentAdapter adapter;

    public DetailCommentViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        commentList = findViewById(R.id.comment_list);
        commentList.setLayoutManager(new LinearLayoutManager(getFragment().getContext()));
    }

    @Override
    public void loadData() {
        // A new adapter is made on every bind and replaces the old one, so rebinding to another
        // post shows that post's comments.
        adapter = new DetailCommentAdapter(getFragment(), getData().commentList);
        commentList.setAdapter(adapter);
    }
}
