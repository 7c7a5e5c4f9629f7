package syvelio.mage.list.page;

public class PageConfig {
}
