package syvelio.framework.adapter.header;

import syvelio.framework.adapter.config.ViewHolderConfig;

/** A header row above the list's items: its view type and holder class. */
public class HeaderItem extends ViewHolderConfig {
    public HeaderItem(int viewType, Class<?> holderClass) {
        super(viewType, holderClass);
    }
}
