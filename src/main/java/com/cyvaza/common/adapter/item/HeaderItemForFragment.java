package com.cyvaza.common.adapter.item;

/** {@link com.cyvaza.template.header.base.HeaderItemForFragment} under the name the offer list uses. */
public class HeaderItemForFragment extends com.cyvaza.template.header.base.HeaderItemForFragment {

    public HeaderItemForFragment(int viewType, Class<?> holderClass) {
        super(viewType, holderClass);
    }
}
