package com.syvelio.ui.adapters.types;

import syvelio.framework.adapter.config.ViewHolderConfig;

/** A view type and the holder class that shows rows of that type: {@link ViewHolderConfig} under this name. */
public class ViewHolderType extends ViewHolderConfig {

    public ViewHolderType(int viewType, Class<?> holderClass) {
        super(viewType, holderClass);
    }
}
