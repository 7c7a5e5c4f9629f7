/*
 * Fills the detail page's empty-state row, choosing one of two messages by whether the bound post
 * belongs to the current user.
 */
package com.cyvaza.lib.square.dynamic.viewholder.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.dynamic.fragment.DynamicDetailFragment;

/**
 * 动态详情页面 - 空页面 布局
 */
public class DetailEmptyViewHolder extends MageViewHolderForFragment<DynamicDetailFragment, DynamicDataBean> {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_detail_empty_item;

    private TextView tvEmpty;

    public DetailEmptyViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        tvEmpty = findViewById(R.id.tv_error);
    }

    @Override
    public void loadData() {
        // With no bean bound the text is left as it was, either the layout's default or the
        // previous bind's message.
        if (getData() == null) {
            return;
        }

        // isMine picks the own-post message; any other post gets the other-user message.
        if (getData().isMine) {
            tvEmpty.setText(R.string.lib_square_dynamic_detail_my_empty);
        } else {
            tvEmpty.setText(R.string.lib_square_dynamic_detail_other_empty);
        }
    }
}
