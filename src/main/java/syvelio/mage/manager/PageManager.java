package syvelio.mage.manager;

/**
 * {@link syvelio.mage.pages.PageManager} under the name the youplus follow page uses.
 */
public class PageManager extends syvelio.mage.pages.PageManager {

    private static final PageManager INSTANCE = new PageManager();

    public static PageManager getInstance() {
        return INSTANCE;
    }
}
