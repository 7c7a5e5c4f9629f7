/*
 * Holds a list of items and a single change listener for a flow layout. Subclasses build one View
 * per item through getView, and whoever changes the items calls notifyDataChanged so the
 * registered listener can rebuild its views.
 */
package com.cyvaza.libs.search.v2.view.flowlayout;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 搜索第二版自定义筛选框流布局适配器
 */
public abstract class FlowLayoutAdapter<T> {

    /**
     * May be null, in which case getCount reports 0.
     */
    private List<T> items;

    /**
     * Only one listener is kept: setting another replaces it, and notifyDataChanged does nothing
     * while it is null.
     */
    private DataChangeListener listener;

    protected Context context;

    public FlowLayoutAdapter(Context context) {
        this.context = context;
    }

    public FlowLayoutAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setDataChangeListener(DataChangeListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public T getItem(int position) {
        // Indexes the list directly, so position must be in 0..getCount()-1 and a list must have
        // been set.
        return items.get(position);
    }

    /**
     * 获取 TagView
     *
     * @param parent   TagFlowLayout的容器
     * @param position 位置
     * @param item     标签数据
     * @return 自定义的 TagView
     */
    public abstract View getView(SearchFlowLayout parent, int position, T item);

    /**
     * 设置数据源
     *
     * @param items 数据源
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * 获取数据源
     *
     * @return 返回数据
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * 数据变化的监听
     */
    public interface DataChangeListener {
        /**
         * 数据变化时调用
         */
        void onDataChanged();
    }
}
