package syvelio.mage.cache;

import syvelio.mage.data.DataProvider;
import syvelio.mage.data.config.DataConfig;
/** A paged list cache whose settings come from {@link #getCacheSettings()}. */
public class JPCache<T, S> extends DataProvider<T, S> {

    public DataConfig getCacheSettings() {
        return null;
    }

    @Override
    public DataConfig createPagingConfig() {
        return getCacheSettings();
    }
}
