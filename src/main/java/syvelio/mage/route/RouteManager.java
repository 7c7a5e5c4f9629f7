package syvelio.mage.route;

public class RouteManager {
}
