package syvelio.mage.storage;

public class CacheDirProvider {
}
