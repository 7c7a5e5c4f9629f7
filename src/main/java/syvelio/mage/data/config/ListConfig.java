package syvelio.mage.data.config;

/** Paging settings (start page, page size) under the name its list class uses. */
public class ListConfig extends DataConfig {
}
