package syvelio.mage.cache;

/** The app's cache folders under the name {@link CachePathManager}; see {@link syvelio.mage.DirectoryManager}. */
public class CachePathManager extends syvelio.mage.DirectoryManager {

    private static final CachePathManager INSTANCE = new CachePathManager();

    public static CachePathManager getInstance() {
        return INSTANCE;
    }
}
