package syvelio.mage.pages;

/**
 * {@link PageManager} under the name the video screens use.
 */
public class PageRegistry extends PageManager {

    private static final PageRegistry INSTANCE = new PageRegistry();

    public static PageRegistry getInstance() {
        return INSTANCE;
    }
}
