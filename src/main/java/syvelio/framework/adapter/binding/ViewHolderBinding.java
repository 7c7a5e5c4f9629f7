package syvelio.framework.adapter.binding;

import syvelio.framework.adapter.config.ViewHolderConfig;

/** {@link ViewHolderConfig} under the name some screens use. */
public class ViewHolderBinding extends ViewHolderConfig {
    public ViewHolderBinding(int viewType, Class<?> holderClass) {
        super(viewType, holderClass);
    }
}
