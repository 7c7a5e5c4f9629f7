package syvelio.mage.storage;

/** The app's cache folders under the name {@link DirectoryManager}; see {@link syvelio.mage.DirectoryManager}. */
public class DirectoryManager extends syvelio.mage.DirectoryManager {

    private static final DirectoryManager INSTANCE = new DirectoryManager();

    public static DirectoryManager getInstance() {
        return INSTANCE;
    }
}
