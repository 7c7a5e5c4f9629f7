package syvelio.mage.cache.settings;

public class JPCacheSettings {
}
