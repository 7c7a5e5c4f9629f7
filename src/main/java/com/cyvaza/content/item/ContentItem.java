package com.cyvaza.content.item;

/**
 * One kind of row of a template adapter (JY_TP_Adapter001A/F): its view type, the layout its row
 * is inflated from and the view holder class that binds it.
 */
public class ContentItem {

    private final int viewType;
    private final int layoutId;
    private final Class<?> viewHolderClass;

    public ContentItem(int viewType, int layoutId, Class<?> viewHolderClass) {
        this.viewType = viewType;
        this.layoutId = layoutId;
        this.viewHolderClass = viewHolderClass;
    }

    public int getViewType() {
        return viewType;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public Class<?> getViewHolderClass() {
        return viewHolderClass;
    }
}
