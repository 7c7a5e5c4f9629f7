package syvelio.mage.route.beans;

/**
 * A route of the route table: its name and the full name of the page class it opens.
 */
public class RouteInfo {

    private final String name;
    private final String className;

    public RouteInfo(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }
}
