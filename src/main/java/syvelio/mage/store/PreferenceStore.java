package syvelio.mage.store;

/** The key-value store under the name {@link PreferenceStore}; see {@link KeyValueStore}. */
public class PreferenceStore extends KeyValueStore {

    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }
}
