package syvelio.mage.config;

import syvelio.mage.data.config.DataConfig;

/**
 * Paging settings (start page, page size) under the name its list class uses; T is the type of
 * the list's items, C the config's own type.
 */
public class ListConfig<T, C> extends DataConfig {
}
