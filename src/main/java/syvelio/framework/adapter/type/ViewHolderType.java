package syvelio.framework.adapter.type;

import syvelio.framework.adapter.config.ViewHolderConfig;

/** {@link ViewHolderConfig} (a view type and its holder class) under the name some lists use. */
public class ViewHolderType extends ViewHolderConfig {
    public ViewHolderType(int viewType, Class<?> holderClass) {
        super(viewType, holderClass);
    }
}
