package syvelio.mage.store;

/** The key-value store under the name {@link LocalStore}; see {@link KeyValueStore}. */
public class LocalStore extends KeyValueStore {

    private static final LocalStore INSTANCE = new LocalStore();

    public static LocalStore getInstance() {
        return INSTANCE;
    }
}
