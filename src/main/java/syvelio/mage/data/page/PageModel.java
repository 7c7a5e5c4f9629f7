package syvelio.mage.data.page;

import syvelio.mage.data.config.DataConfig;

/** Paging settings (start page, page size) under the name its list class uses. */
public class PageModel extends DataConfig {
}
