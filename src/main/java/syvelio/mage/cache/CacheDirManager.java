package syvelio.mage.cache;

public class CacheDirManager {
}
