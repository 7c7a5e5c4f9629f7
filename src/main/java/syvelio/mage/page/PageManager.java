package syvelio.mage.page;

public class PageManager {
}
