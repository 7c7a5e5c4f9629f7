package syvelio.mage.data;

public class PageCounter {
}
