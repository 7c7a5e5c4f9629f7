package syvelio.mage.resources;

/** The app's cache folders under the name {@link ResourceHelper}; see {@link syvelio.mage.DirectoryManager}. */
public class ResourceHelper extends syvelio.mage.DirectoryManager {
}
