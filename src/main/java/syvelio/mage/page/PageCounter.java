package syvelio.mage.page;

public class PageCounter {
}
