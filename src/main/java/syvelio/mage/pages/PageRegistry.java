package syvelio.mage.pages;

public class PageRegistry {
}
