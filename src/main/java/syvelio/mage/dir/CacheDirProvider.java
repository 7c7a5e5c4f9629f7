package syvelio.mage.dir;

public class CacheDirProvider {
}
