package syvelio.mage.cache;

public class DirectoryManager {
}
