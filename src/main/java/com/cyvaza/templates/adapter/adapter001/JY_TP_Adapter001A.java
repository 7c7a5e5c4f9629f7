/*
 * RecyclerView adapter for lists hosted by an Activity that hands counting, holder creation and
 * binding to a ContentItemManager. Callers chain calls to register view-type keys against holder
 * classes (optionally with layout ids), set a PageCounter source and an item style, and end with
 * build(), which returns the same instance. The view type for each position comes from the base
 * class's getContentViewType, not from the registry.
 */
package com.cyvaza.templates.adapter.adapter001;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.paging.PageCounter;

import com.cyvaza.content.item.ContentItem;
import com.cyvaza.content.item.registry.ContentItemManager;
import com.cyvaza.templates.adapter.base.JY_TP_Adapter_Base_A;

public abstract class JY_TP_Adapter001A extends JY_TP_Adapter_Base_A {

    /**
     * 内容条目注册器
     */
    private ContentItemManager registry = new ContentItemManager();

    public JY_TP_Adapter001A(@NonNull Activity context) {
        super(context);
    }

    /**
     * 设置数据源
     */
    public JY_TP_Adapter001A setDataSource(PageCounter counter) {
        registry.setDataSource(counter);
        return this;
    }

    /**
     * 清空数据源
     */
    public JY_TP_Adapter001A clearData() {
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
        // The cast holds only for holders that are MageViewHolderForActivity subclasses, as
        // holders created here by the registry are expected to be.
        registry.bindViewHolder(this, (MageViewHolderForActivity) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return registry.createViewHolder(this, parent, viewType);
    }

    /**
     * Same as the two-argument overload but also gives the layout id to inflate for this type.
     */
    public JY_TP_Adapter001A registerViewType(int viewTypeKey, int layoutId, Class viewHolderClass) {
        registry.registerViewType(viewTypeKey, layoutId, viewHolderClass);
        return this;
    }

    public JY_TP_Adapter001A registerViewType(int viewTypeKey, Class viewHolderClass) {
        registry.registerViewType(viewTypeKey, viewHolderClass);
        return this;
    }

    /**
     * 设置条目类
     *
     * @param item 条目类
     */
    public JY_TP_Adapter001A setItemStyle(ContentItem item) {
        registry.setItemStyle(item);
        return this;
    }

    /** registerViewType, under the name the onlooker page uses. */
    public JY_TP_Adapter001A bindViewHolder(int viewTypeKey, Class viewHolderClass) {
        // Delegates to the two-argument registerViewType, so no layout id is set.
        return registerViewType(viewTypeKey, viewHolderClass);
    }

    /** The adapter, its source and rows set. */
    public JY_TP_Adapter001A build() {
        // Adds no further setup; it only returns this, so a chain can end with build().
        return this;
    }

}
