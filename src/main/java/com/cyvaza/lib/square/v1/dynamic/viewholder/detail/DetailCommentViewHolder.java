/*
 * Hosts a post's comment list as a nested RecyclerView. findViews attaches a LinearLayoutManager
 * once. Each loadData builds a new DetailCommentAdapter over the bean's comments and sets it, so
 * rebinding replaces the previous adapter and its data entirely.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.detail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.adapter.DetailCommentAdapter;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.fragment.DynamicDetailFragment;

public class DetailCommentViewHolder extends MageViewHolderForFragment<DynamicDetailFragment,DynamicDataBean> {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_detail_comment_list;

    private RecyclerView commentList;
    /**
     * Recreated on every bind; refers only to the adapter for the currently bound bean.
     */
    private DetailCommentAdapter adapter;

    public DetailCommentViewHolder(@NonNull Fragment fragment, @NonNull View layout) {
        super(fragment,layout);
    }

    @Override
    public void findViews() {
        commentList = (RecyclerView) findViewById(R.id.comment_list);
        // The layout manager must be set before the list can lay out any rows; the default
        // LinearLayoutManager is vertical.
        commentList.setLayoutManager(new LinearLayoutManager(getFragment().getContext()));
    }

    @Override
    public void loadData() {
        adapter = new DetailCommentAdapter(getFragment(),getData().comments);
        commentList.setAdapter(adapter);
    }
}
