package syvelio.mage.route;

import syvelio.mage.pages.PageManager;
import syvelio.mage.pages.beans.Page;
import syvelio.mage.route.beans.RouteInfo;

/**
 * Finds a route by name (a jump name, page code or page class name, as {@link PageManager});
 * null when the name is unknown.
 */
public class RouteManager {

    private static final RouteManager INSTANCE = new RouteManager();

    public static RouteManager getInstance() {
        return INSTANCE;
    }

    public RouteInfo getRoute(String name) {
        Page page = PageManager.getInstance().getPage(name);
        return page == null ? null : new RouteInfo(name, page.getClassName());
    }
}
