package syvelio.mage.route.beans;

public class RouteInfo {
}
