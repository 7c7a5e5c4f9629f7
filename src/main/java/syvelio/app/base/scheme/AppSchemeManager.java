package syvelio.app.base.scheme;

/**
 * The schemes the app may leave itself for: the one whitelist, SchemeWhitelist, under the name the
 * browser's scheme jumps read.
 */
public final class AppSchemeManager {

    private AppSchemeManager() {
    }

    public static SchemeWhitelist getInstance() {
        return SchemeWhitelist.getInstance();
    }
}
