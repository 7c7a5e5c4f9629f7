package com.cyvaza.template.footer.base;

import syvelio.framework.adapter.config.ViewHolderConfig;

/**
 * A footer row of JY_TP_Adapter002A below its content: its view type and holder class, which
 * gives its layout in its static LAYOUT_ID.
 */
public class FooterItem extends ViewHolderConfig {

    public FooterItem(int viewType, Class<?> holderClass) {
        super(viewType, holderClass);
    }
}
