package com.syvelio.ui.adapters.types;

/** A view type and the holder class that shows rows of that type. */
public class ViewHolderType {
    private final int viewType;
    private final Class<?> holderClass;

    public ViewHolderType(int viewType, Class<?> holderClass) {
        this.viewType = viewType;
        this.holderClass = holderClass;
    }

    public int getViewType() {
        return viewType;
    }

    public Class<?> getHolderClass() {
        return holderClass;
    }
}
