/*
 * Binds a SearchTagAdapter to the flow layout. setAdapter registers a listener on the adapter and
 * builds the tags, and each notifyDataChanged from the adapter rebuilds them. Each rebuild removes
 * all child views and creates a new SearchTagView for every shown option.
 */
package com.cyvaza.libs.search.v2.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cyvaza.libs.search.v2.bean.SearchOptionBean;

/**
 * 搜索第二版筛选框标签流布局
 */
public class SearchTagFlowLayout extends SearchFlowLayout {

    private SearchTagAdapter adapter;

    /**
     * Held as a field so each adapter passed to setAdapter gets the same listener instance.
     */
    private FlowLayoutAdapter.DataChangeListener dataChangeListener = new FlowLayoutAdapter.DataChangeListener() {
        @Override
        public void onDataChanged() {
            refreshTags();
        }
    };

    public SearchTagFlowLayout(Context context) {
        this(context, null);
    }

    public SearchTagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置适配器
     *
     * @param adapter 适配器
     */
    public void setAdapter(SearchTagAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setDataChangeListener(dataChangeListener);
        refreshTags();
    }

    private void refreshTags() {
        if (adapter == null) return;
        if (adapter.getItems() == null) return;
        // 删除当前的View
        removeAllViews();
        // 添加布局
        int count = 0;
        // When collapsed, only the first three options are shown, or fewer if the list is shorter.
        if (adapter.isCollapsed()) {
            count = Math.min(adapter.getItems().size(), 3);
        } else {
            count = adapter.getCount();
        }
        for (int i = 0; i < count; i++) {
            SearchOptionBean optionBean = adapter.getItems().get(i);
            View v = adapter.getView(this, i, optionBean);
            // The cast relies on getView returning a SearchTagView, as SearchTagAdapter does.
            SearchTagView searchTagView = (SearchTagView) v;
            // Disabled options get the disabled style in place of their check state.
            if (!optionBean.isDisabled()) {
                // 可用
                searchTagView.setChecked(optionBean.isSelected());
            } else {
                searchTagView.setDisabled();
            }
            addView(v);
        }
    }
}
