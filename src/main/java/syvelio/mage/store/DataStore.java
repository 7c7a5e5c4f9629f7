package syvelio.mage.store;

/** The key-value store under the name {@link DataStore}; see {@link KeyValueStore}. */
public class DataStore extends KeyValueStore {

    private static final DataStore INSTANCE = new DataStore();

    public static DataStore getInstance() {
        return INSTANCE;
    }
}
