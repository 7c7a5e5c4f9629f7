package syvelio.mage.cache;

/** The app's cache folders under the name {@link CacheDirectoryManager}; see {@link syvelio.mage.DirectoryManager}. */
public class CacheDirectoryManager extends syvelio.mage.DirectoryManager {

    private static final CacheDirectoryManager INSTANCE = new CacheDirectoryManager();

    public static CacheDirectoryManager getInstance() {
        return INSTANCE;
    }
}
