/*
 * Counterpart of the Activity adapter for lists hosted by a Fragment. It hands data source,
 * counting, holder creation and binding to a ContentItemManagerForFragment, and takes view types
 * from the base class's getContentViewType. It also keeps an optional row-click listener, which it
 * only stores and returns. Setup calls chain and end with build(), which returns the same
 * instance.
 */
package com.cyvaza.templates.adapter.adapter001;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.paging.PageCounter;

import com.cyvaza.content.item.ContentItem;
import com.cyvaza.content.item.registry.ContentItemManagerForFragment;
import com.cyvaza.templates.adapter.base.JY_TP_Adapter_Base_F;

public abstract class JY_TP_Adapter001F extends JY_TP_Adapter_Base_F {

    /**
     * 内容条目注册器
     */
    private ContentItemManagerForFragment registry = new ContentItemManagerForFragment();

    public JY_TP_Adapter001F(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * 设置数据源
     */
    public JY_TP_Adapter001F setDataSource(PageCounter counter) {
        registry.setDataSource(counter);
        return this;
    }

    /**
     * 清空数据源
     */
    public JY_TP_Adapter001F clearData() {
        registry.clear();
        return this;
    }

    @Override
    public int getItemCount() {
        return registry.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getContentViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only for holders that are MageViewHolderForFragment subclasses, as
        // holders created here by the registry are expected to be.
        registry.bindViewHolder(this, (MageViewHolderForFragment) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The registry picks the holder class, and optionally the layout, registered for this view
        // type.
        return registry.createViewHolder(this, parent, viewType);
    }

    /**
     * 设置条目类
     *
     * @param item 条目类
     */
    public JY_TP_Adapter001F setItemStyle(ContentItem item) {
        registry.setItemStyle(item);
        return this;
    }

    public JY_TP_Adapter001F registerViewType(int viewTypeKey, int layoutId, Class viewHolderClass) {
        registry.registerViewType(viewTypeKey, layoutId, viewHolderClass);
        return this;
    }

    public JY_TP_Adapter001F registerViewType(int viewTypeKey, Class viewHolderClass) {
        registry.registerViewType(viewTypeKey, viewHolderClass);
        return this;
    }

    /**
     * Stays null until setListener is called, so getListener can return null.
     */
    private com.cyvaza.templates.adapter.base.OnItemClickListener itemClickListener;

    /** registerViewType, under the name the adventure lists use. */
    public JY_TP_Adapter001F registerViewHolder(int viewTypeKey, Class viewHolderClass) {
        // Delegates to the two-argument registerViewType, so no layout id is set.
        return registerViewType(viewTypeKey, viewHolderClass);
    }

    /** The row taps' listener; the list's adapter tells it each tapped row. */
    public JY_TP_Adapter001F setListener(com.cyvaza.templates.adapter.base.OnItemClickListener listener) {
        // Replaces any earlier listener; passing null clears it.
        this.itemClickListener = listener;
        return this;
    }

    public com.cyvaza.templates.adapter.base.OnItemClickListener getListener() {
        return itemClickListener;
    }

    /** The adapter, its source and rows set. */
    public JY_TP_Adapter001F build() {
        // Adds no further setup; it only returns this, so a chain can end with build().
        return this;
    }
}
