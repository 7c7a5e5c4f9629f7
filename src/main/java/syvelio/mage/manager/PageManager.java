package syvelio.mage.manager;

public class PageManager {
}
