package syvelio.mage.cache;

/** The app's cache folders under the name {@link CacheManager}; see {@link syvelio.mage.DirectoryManager}. */
public class CacheManager extends syvelio.mage.DirectoryManager {

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }
}
