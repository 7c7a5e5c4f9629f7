package syvelio.mage.pages;

public class PageManager {
}
