package syvelio.mage.paging;

public class PageCounter {
}
