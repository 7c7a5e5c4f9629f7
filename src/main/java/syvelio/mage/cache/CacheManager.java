package syvelio.mage.cache;

public class CacheManager {
}
