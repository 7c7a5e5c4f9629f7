package syvelio.mage.cache;

public class CacheDirProvider {
}
