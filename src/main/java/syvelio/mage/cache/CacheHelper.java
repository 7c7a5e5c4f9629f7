package syvelio.mage.cache;

public class CacheHelper {
}
