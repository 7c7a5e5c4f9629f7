package syvelio.mage.store;

/** The key-value store under the name {@link StateStore}; see {@link KeyValueStore}. */
public class StateStore extends KeyValueStore {

    private static final StateStore INSTANCE = new StateStore();

    public static StateStore getInstance() {
        return INSTANCE;
    }
}
