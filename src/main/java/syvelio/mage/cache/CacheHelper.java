package syvelio.mage.cache;

/** The app's cache folders under the name {@link CacheHelper}; see {@link syvelio.mage.DirectoryManager}. */
public class CacheHelper extends syvelio.mage.DirectoryManager {

    private static final CacheHelper INSTANCE = new CacheHelper();

    public static CacheHelper getInstance() {
        return INSTANCE;
    }
}
