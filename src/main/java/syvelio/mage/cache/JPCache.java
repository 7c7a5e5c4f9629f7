package syvelio.mage.cache;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.config.DataConfig;
/** A paged list cache whose settings come from {@link #getCacheSettings()}. */
public class JPCache<T, S> extends ListDataManager<T, S> {

    public DataConfig getCacheSettings() {
        return null;
    }

    @Override
    protected DataConfig onCreateConfig() {
        DataConfig c = getCacheSettings();
        return c != null ? c : super.onCreateConfig();
    }
}
