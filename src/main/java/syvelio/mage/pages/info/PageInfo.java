package syvelio.mage.pages.info;

public class PageInfo {
}
