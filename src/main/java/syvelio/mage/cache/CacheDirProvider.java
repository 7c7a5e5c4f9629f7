package syvelio.mage.cache;

/** The app's cache folders under the name {@link CacheDirProvider}; see {@link syvelio.mage.DirectoryManager}. */
public class CacheDirProvider extends syvelio.mage.DirectoryManager {

    private static final CacheDirProvider INSTANCE = new CacheDirProvider();

    public static CacheDirProvider getInstance() {
        return INSTANCE;
    }
}
