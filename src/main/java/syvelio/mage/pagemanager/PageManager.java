package syvelio.mage.pagemanager;

public class PageManager {
}
