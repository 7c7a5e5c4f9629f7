package syvelio.mage.pagemanager;

/**
 * {@link syvelio.mage.pages.PageManager} under the name the adventure screens use.
 */
public class PageManager extends syvelio.mage.pages.PageManager {

    private static final PageManager INSTANCE = new PageManager();

    public static PageManager getInstance() {
        return INSTANCE;
    }
}
