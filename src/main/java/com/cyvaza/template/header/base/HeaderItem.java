package com.cyvaza.template.header.base;

/**
 * A header row of JY_TP_Adapter002A above its content: its view type and holder class, which
 * gives its layout in its static LAYOUT_ID.
 */
public class HeaderItem extends syvelio.framework.adapter.header.HeaderItem {

    public HeaderItem(int viewType, Class<?> holderClass) {
        super(viewType, holderClass);
    }
}
