/*
 * Abstract base for filter rows that binds the shared filter-item layout's title text, range input
 * box and tag flow layout, and gives subclasses access to them. findViews must run before any
 * setter here, because each setter uses a field that findViews assigns. Subclasses that override
 * findViews call super first so these three views are bound before their own lookups.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.view.flowlayout.SearchTagFlowLayout;
import com.cyvaza.libs.search.v2.view.widget.SearchFilterInputBoxView;

public abstract class SearchFilterBaseViewHolder<T1, T2> extends MageViewHolderForFragment<T1, T2> {

    /**
     * Layout whose ids findViews looks up; item views for this holder are expected to come from it
     * so all three views are found.
     */
    public static final int LAYOUT_ID = R.layout.lib_search_v2_filter_item_layout;

    private TextView filterTitle;
    // 输入框
    private SearchFilterInputBoxView filterInputBoxView;
    // 标签选项
    private SearchTagFlowLayout tagFlowLayout;

    public SearchFilterBaseViewHolder(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
    }

    @Override
    public void findViews() {
        // Each cast fixes the expected widget type for its id; a view of another type under that
        // id throws ClassCastException here.
        filterTitle = (TextView) findViewById(R.id.filter_item_title);
        filterInputBoxView = (SearchFilterInputBoxView) findViewById(R.id.lib_search_filter_input_box);
        tagFlowLayout = (SearchTagFlowLayout) findViewById(R.id.lib_search_filter_tag_flow_layout);
    }

    protected void setFilterTitle(String title) {
        filterTitle.setText(title);
    }

    public SearchFilterInputBoxView getFilterInputBoxView() {
        return filterInputBoxView;
    }

    protected SearchTagFlowLayout getTagFlowLayout() {
        return tagFlowLayout;
    }

    /**
     * 设置输入框是否显示
     */
    protected void setInputBoxViewVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden input box leaves no empty gap in the row.
        if (visible) {
            filterInputBoxView.setVisibility(View.VISIBLE);
        } else {
            filterInputBoxView.setVisibility(View.GONE);
        }
    }

    /**
     * The argument is passed unchanged to the input box's setDataType.
     */
    public void setInputDataType(String telphone) {
        filterInputBoxView.setDataType(telphone);
    }

}
