package com.cyvaza.template.header.base;

/** A header row of JY_TP_Adapter002F; its holder is made with the fragment. */
public class HeaderItemForFragment extends HeaderItem {

    public HeaderItemForFragment(int viewType, Class<?> holderClass) {
        super(viewType, holderClass);
    }
}
