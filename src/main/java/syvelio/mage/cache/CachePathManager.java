package syvelio.mage.cache;

public class CachePathManager {
}
