package syvelio.mage.store;

/** The key-value store under the name {@link MageStore}; see {@link KeyValueStore}. */
public class MageStore extends KeyValueStore {

    private static final MageStore INSTANCE = new MageStore();

    public static MageStore getInstance() {
        return INSTANCE;
    }
}
