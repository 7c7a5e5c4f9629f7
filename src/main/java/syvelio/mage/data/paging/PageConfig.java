package syvelio.mage.data.paging;

public class PageConfig {
}
