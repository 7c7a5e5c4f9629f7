package com.cyvaza.template.content.base;

import com.cyvaza.template.content.ContentItem;

import syvelio.mage.page.PageCounter;

/**
 * The content rows of JY_TP_Adapter002A, between its headers and footers: the rows' kinds and the
 * paged list they show. A holder class registered by type gives its layout in its static LAYOUT_ID.
 */
public class ContentItemManager extends com.cyvaza.content.item.registry.ContentItemManager {

    private PageCounter<?, ?> counter;

    public void addItem(ContentItem item) {
        setItemStyle(item);
    }

    public void setPageCounter(PageCounter<?, ?> counter) {
        this.counter = counter;
        setDataSource(counter);
    }

    public void registerType(int viewType, Class<?> viewHolderClass) {
        registerViewType(viewType, viewHolderClass);
    }

    /** Registers the holder class for every type from startType to endType, both included. */
    public void registerTypeRange(int startType, int endType, Class<?> viewHolderClass) {
        for (int type = startType; type <= endType; type++) {
            registerViewType(type, viewHolderClass);
        }
    }

    public int getItemCount() {
        return getCount();
    }

    public Object getItem(int position) {
        return counter.getItem(position);
    }
}
