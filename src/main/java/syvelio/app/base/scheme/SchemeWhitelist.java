package syvelio.app.base.scheme;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The schemes the app may leave itself for, as the server lists them; the list is replaced whole. */
public class SchemeWhitelist {

    private static final SchemeWhitelist INSTANCE = new SchemeWhitelist();

    private final List<String> schemes = new CopyOnWriteArrayList<>();

    public static SchemeWhitelist getInstance() {
        return INSTANCE;
    }

    public void clear() {
        schemes.clear();
    }

    public void addAll(Collection<String> schemes) {
        this.schemes.addAll(schemes);
    }

    /** True when the link starts with a listed scheme ("weixin" or "weixin://" both list weixin://...). */
    public boolean containsScheme(String url) {
        for (String scheme : schemes) {
            if (!scheme.isEmpty() && url != null && (url.startsWith(scheme.contains(":") ? scheme : scheme + ":"))) {
                return true;
            }
        }
        return false;
    }
}
