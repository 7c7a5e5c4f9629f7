package syvelio.mage.model.paging;

import syvelio.mage.data.config.DataConfig;

/** Paging settings (start page, page size) under the name its list class uses. */
public class PageConfig extends DataConfig {
}
