package syvelio.mage.storage;

/** The app's cache folders under the name {@link StorageManager}; see {@link syvelio.mage.DirectoryManager}. */
public class StorageManager extends syvelio.mage.DirectoryManager {

    private static final StorageManager INSTANCE = new StorageManager();

    public static StorageManager getInstance() {
        return INSTANCE;
    }
}
