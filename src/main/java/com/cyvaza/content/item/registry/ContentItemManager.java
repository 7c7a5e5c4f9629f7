package com.cyvaza.content.item.registry;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import syvelio.framework.adapter.MageAdapter;
import syvelio.framework.adapter.MageAdapterForActivity;
import syvelio.framework.viewholder.MageBaseViewHolder;
import syvelio.mage.paging.PageCounter;

import com.cyvaza.content.item.ContentItem;

/**
 * The rows of a template adapter over a screen: each view type's layout and holder class, and the
 * paged list its rows show. A holder is made with its screen and its row view, as
 * (host, View); a holder registered without a layout gives it in its static LAYOUT_ID.
 */
public class ContentItemManager {

    private final Map<Integer, ContentItem> items = new HashMap<>();
    private PageCounter<?, ?> dataSource;

    public void setDataSource(PageCounter<?, ?> counter) {
        dataSource = counter;
    }

    public void registerViewType(int viewType, int layoutId, Class<?> viewHolderClass) {
        setItemStyle(new ContentItem(viewType, layoutId, viewHolderClass));
    }

    public void registerViewType(int viewType, Class<?> viewHolderClass) {
        try {
            registerViewType(viewType, viewHolderClass.getField("LAYOUT_ID").getInt(null), viewHolderClass);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(viewHolderClass.getName() + " has no static LAYOUT_ID", e);
        }
    }

    public void setItemStyle(ContentItem item) {
        items.put(item.getViewType(), item);
    }

    /** Empties the paged list. */
    public void clear() {
        if (dataSource != null) {
            dataSource.clear();
        }
    }

    public int getCount() {
        return dataSource == null ? 0 : dataSource.getCount();
    }

    public RecyclerView.ViewHolder createViewHolder(MageAdapterForActivity<?> adapter, ViewGroup parent, int viewType) {
        return createViewHolder(adapter, adapter.getActivity(), parent, viewType);
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(MageAdapter<?> adapter, MageBaseViewHolder holder, int position) {
        holder.setData(dataSource.getItem(position));
    }

    protected RecyclerView.ViewHolder createViewHolder(MageAdapter<?> adapter, Object host, ViewGroup parent, int viewType) {
        ContentItem item = items.get(viewType);
        if (item == null) {
            throw new IllegalStateException("no row registered for view type " + viewType);
        }
        View row = adapter.inflateView(parent, item.getLayoutId());
        try {
            for (Constructor<?> constructor : item.getViewHolderClass().getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 2 && types[0].isInstance(host) && types[1].isAssignableFrom(View.class)) {
                    return (RecyclerView.ViewHolder) constructor.newInstance(host, row);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + item.getViewHolderClass().getName(), e);
        }
        throw new IllegalStateException(item.getViewHolderClass().getName() + " has no (host, View) constructor");
    }
}
