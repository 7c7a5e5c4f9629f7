package syvelio.mage.cache;

public class CacheDirectoryManager {
}
