/*
 * Turns filter options into SearchTagView tags and applies selection rules when a tag is clicked.
 * The click handler reads the mode, updates the options' selected values through selectSingle or
 * toggleSelection, and passes the clicked option to the fragment's search helper. It then calls
 * notifyDataChanged so the listening layout rebuilds every tag from the updated items. The
 * collapsed flag is stored here and read by SearchTagFlowLayout to cap how many tags appear.
 */
package com.cyvaza.libs.search.v2.view.flowlayout;

import android.view.View;

import com.cyvaza.libs.search.v2.bean.SearchFilterBean;
import com.cyvaza.libs.search.v2.bean.SearchOptionBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;

import java.util.List;

/**
 * 搜索第二版自定义筛选框流布局标签适配器
 */
public class SearchTagAdapter extends FlowLayoutAdapter<SearchOptionBean> {

    /**
     * 标签选中监听
     */
    public interface OnTagSelectListener {
        void onTagSelected(int position);
    }

    private SearchResultBaseV2Fragment fragment;

    /**
     * Compared against "1", "2" and "3" on each click, so it must be set before any tag is
     * clicked, through setMode or a SubLabels list given to setItems.
     */
    private String mode;

    private boolean collapsed;

    private OnTagSelectListener selectListener;

    public SearchTagAdapter(SearchResultBaseV2Fragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean isCollapsed() {
        return this.collapsed;
    }

    /**
     * A filter row hands its options with their check type (SearchFilterBean.getSubLabel): that type
     * is the tags' mode, "1" single with the select listener, "2" multiple, "3" single.
     */
    @Override
    public void setItems(List<SearchOptionBean> items) {
        if (items instanceof SearchFilterBean.SubLabels) {
            mode = ((SearchFilterBean.SubLabels) items).getCheckType();
        }
        super.setItems(items);
    }

    @Override
    public View getView(SearchFlowLayout parent, int position, SearchOptionBean item) {
        // 获取某个位置的标签
        SearchTagView tv = new SearchTagView(context);
        // The initial check state comes from the option; refreshTags sets it again or applies the
        // disabled style.
        tv.setChecked(item.isSelected());
        tv.setTagContent(item.getText());
        tv.setTagPosition(position);
        tv.setOnTagClickedListener(new SearchTagView.OnTagClickListener() {
            @Override
            public void onTagClick(SearchTagView tagView, int tagPosition) {
                // 根据选择模式处理点击
                if (mode.equals("1")) {
                    // 单选，并通知选中监听
                    selectSingle(tagPosition);
                    // In this mode a select listener must have been registered, since it is called
                    // without a null check.
                    selectListener.onTagSelected(tagPosition);
                } else if (mode.equals("2")) {
                    // 多选
                    toggleSelection(tagPosition);
                } else if (mode.equals("3")) {
                    // 单选
                    selectSingle(tagPosition);
                }
                // item is the option this tag was built for, captured when the view was created,
                // so it matches tagPosition.
                fragment.getSearchHelper().updateOption(item);

                // 刷新数据
                notifyDataChanged();
            }
        });
        return tv;
    }

    public void setOnTagSelectListener(OnTagSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 单选
     */
    public void selectSingle(int selectPos) {
        // Does nothing on a null or empty list. A selectPos outside the list clears every option.
        if (null == getItems() || getItems().size() <= 0) return;
        for (int i = 0; i < getItems().size(); i++) {
            SearchOptionBean optionBean = getItems().get(i);
            if (i == selectPos) {
                optionBean.setValue(true);
            } else {
                optionBean.setValue(false);
            }
        }
    }

    /**
     * 取消选择
     */
    public void clearSelection() {
        if (null == getItems() || getItems().size() <= 0) return;
        for (int i = 0; i < getItems().size(); i++) {
            SearchOptionBean optionBean = getItems().get(i);
            optionBean.setValue(false);
        }
    }

    /**
     * 多选
     */
    public void toggleSelection(int selectPos) {
        if (null == getItems() || getItems().size() <= 0) return;
        for (int i = 0; i < getItems().size(); i++) {
            SearchOptionBean optionBean = getItems().get(i);
            if (i == selectPos) {
                // 判断当前是不是不限
                if (optionBean.getText().equals("不限")) {
                    // 切换成单选
                    selectSingle(selectPos);
                    return;
                }
                if (optionBean.isSelected()) {
                    // 如果选中了，则设置为未选中
                    optionBean.setValue(false);
                } else {
                    // 如果未选中，则设置为选中
                    optionBean.setValue(true);
                }
                // 如果选中了某一个标签，则取消掉 "不限" 标签
                SearchOptionBean firstOptionBean = getItems().get(0);
                firstOptionBean.setValue(false);
            }
        }
        int selectedCnt = 0;
        // 判断 除第一个外的所有标签 是不是都选中
        for (int j = 1; j < getItems().size(); j++) {
            SearchOptionBean optionBean = getItems().get(j);
            if (optionBean.isSelected()) {
                selectedCnt++;
            }
        }

        // size() - 1 counts every option except index 0. With a one-item list this is 0, so index
        // 0 gets selected.
        if (selectedCnt == getItems().size() - 1 || selectedCnt == 0) {
            // 如果手动選擇了除不限外的所有選項或都未選中，則自動將不限選中
            selectSingle(0);
        }
    }
}
