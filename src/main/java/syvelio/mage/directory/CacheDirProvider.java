package syvelio.mage.directory;

public class CacheDirProvider {
}
