package syvelio.mage.store;

/** The key-value store under the name {@link StoreManager}; see {@link KeyValueStore}. */
public class StoreManager extends KeyValueStore {

    private static final StoreManager INSTANCE = new StoreManager();

    public static StoreManager getInstance() {
        return INSTANCE;
    }
}
