package syvelio.framework.adapter.fixed;

import syvelio.framework.adapter.header.HeaderItem;

/** A fixed row above the list's items: {@link HeaderItem} under the name the search list uses. */
public class FixedViewHolderConfig extends HeaderItem {
    public FixedViewHolderConfig(int viewType, Class<?> holderClass) {
        super(viewType, holderClass);
    }
}
