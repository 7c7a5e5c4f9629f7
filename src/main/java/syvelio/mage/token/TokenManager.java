package syvelio.mage.token;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the app's token stores by name.
 */
public class TokenManager {

    private static final TokenManager INSTANCE = new TokenManager();

    private final Map<String, TokenStore> stores = new HashMap<>();

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public synchronized TokenStore getStore(String name) {
        TokenStore store = stores.get(name);
        if (store == null) {
            store = new TokenStore(name);
            stores.put(name, store);
        }
        return store;
    }

    public TokenStore getTokenManager(String name) {
        return getStore(name);
    }

    public TokenStore getTokenStore(String name) {
        return getStore(name);
    }
}
