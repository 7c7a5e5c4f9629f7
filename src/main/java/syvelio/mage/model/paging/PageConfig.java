package syvelio.mage.model.paging;

public class PageConfig {
}
