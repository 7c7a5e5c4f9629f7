package com.cyvaza.template.content;

/**
 * One kind of content row of JY_TP_Adapter002A/F: its view type, the layout its row is inflated
 * from and the view holder class that binds it.
 */
public class ContentItem extends com.cyvaza.content.item.ContentItem {

    public ContentItem(int viewType, int layoutId, Class<?> viewHolderClass) {
        super(viewType, layoutId, viewHolderClass);
    }
}
